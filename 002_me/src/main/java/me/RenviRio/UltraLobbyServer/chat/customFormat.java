package me.RenviRio.UltraLobbyServer.chat;

import me.RenviRio.UltraLobbyServer.Main;
import me.RenviRio.UltraLobbyServer.utils.Perms;
import me.RenviRio.UltraLobbyServer.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

/**
 * Sets the chat format from the first matching group in chat.yml, and colours messages for
 * permitted players.
 */
public class customFormat implements Listener {


    private Main plugin;

    public customFormat(Main pl) {
        this.plugin = pl;
    }


    @EventHandler
    public void al(AsyncPlayerChatEvent e) {
        Player player = e.getPlayer();
        String msg = e.getMessage();

        // Colorear el mensaje si el jugador tiene permiso.
        if (player.hasPermission(Perms.all) || player.hasPermission(Perms.admin) || player.hasPermission(Perms.chatColor)) {
            e.setMessage(Utils.color((msg)));
        }

        if (plugin.config().getBoolean("chat.yml", "CustomFormat.enabled")) {

            // The loop runs once per configured group; for an op, every pass rebuilds the same op
            // format, so the result depends only on the "op" entry.
            for (String key : plugin.config().getSection("chat.yml", "CustomFormat.groups").getKeys(false)) {

                // Cambiar el formato de los OP
                if (player.isOp()) {
                    String format = plugin.config().getString("chat.yml", "CustomFormat.groups.op.format");

                    // Converts '&' colour codes before any placeholders are filled, so '&' inside
                    // a prefix, name or world name is left as is.
                    format = format.replaceAll("&", "§");

                    // replaceAll reads '$' and '\' in the replacement as group references, so a
                    // prefix or display name containing them can throw or come out altered.
                    format = format.replaceAll("<prefix>", plugin.getPermissionsEx().getUser(player).getPrefix());
                    format = format.replaceAll("<suffix>", plugin.getPermissionsEx().getUser(player).getSuffix());
                    format = format.replaceAll("<vault_balance>", String.valueOf(plugin.getEconomy().getBalance(player)));

                    if (plugin.hookPlayerPoints()) {

                        int balance = plugin.getPlayerPoints().getAPI().look(player.getUniqueId());
                        format = format.replaceAll("<p_points>", String.valueOf(balance));
                    }
                    // El mensaje lo inserta Bukkit en %2$s
                    format = format.replace("<msg>", "%2$s");
                    format = format.replaceAll("<player>", player.getDisplayName());
                    format = format.replaceAll("<world>", player.getWorld().getName());

                    format = format.replace("<1>", "»");
                    format = format.replace("<2>", "★");
                    format = format.replace("<3>", "→");
                    format = format.replace("<4>", "♣");
                    format = format.replace("<5>", "♦");

                    e.setFormat(format);
                }
                else {

                    // For non-ops each group whose permission the player has overwrites the
                    // format, so the last matching key in section order wins.
                    if (player.hasPermission(plugin.config().getString("chat.yml", "CustomFormat.groups." + key + ".permission"))) {
                        String format = plugin.config().getString("chat.yml", "CustomFormat.groups." + key + ".format");
                        format = format.replaceAll("&", "§");

                        format = format.replaceAll("<prefix>", plugin.getPermissionsEx().getUser(player).getPrefix());
                        format = format.replaceAll("<suffix>", plugin.getPermissionsEx().getUser(player).getSuffix());
                        format = format.replaceAll("<vault_balance>", String.valueOf(plugin.getEconomy().getBalance(player)));


                        // Unlike the op branch, this tests the PlayerPoints plugin directly
                        // instead of calling hookPlayerPoints.
                        if (Bukkit.getPluginManager().getPlugin("PlayerPoints") != null
                                && Bukkit.getPluginManager().getPlugin("PlayerPoints").isEnabled()) {
                            format = format.replaceAll("<p_points>", String.valueOf(plugin.getPlayerPoints().getAPI().look(player.getUniqueId())));

                        }
                        // El mensaje lo inserta Bukkit en %2$s
                        format = format.replace("<msg>", "%2$s");
                        format = format.replaceAll("<player>", player.getDisplayName());
                        format = format.replaceAll("<world>", player.getWorld().getName());


                        format = format.replace("<1>", "»");
                        format = format.replace("<2>", "★");
                        format = format.replace("<3>", "→");
                        format = format.replace("<4>", "♣");
                        format = format.replace("<5>", "♦");

                        e.setFormat(format);

                    }
                }

            }
        }
    }
}
