package me.RenviRio.UltraLobbyServer.chat;

import me.RenviRio.UltraLobbyServer.Main;
import me.RenviRio.UltraLobbyServer.utils.Perms;
import me.RenviRio.UltraLobbyServer.utils.Utils;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

/**
 * Sets the chat format from the player's group in chat.yml, and colours messages for permitted
 * players.
 */
public class CustomFormat implements Listener {


    private Main plugin;

    public CustomFormat(Main pl) {
        this.plugin = pl;
    }


    @EventHandler
    public void onChat(AsyncPlayerChatEvent e) {
        Player player = e.getPlayer();
        String msg = e.getMessage();

        // Colorear el mensaje si el jugador tiene permiso.
        if (player.hasPermission(Perms.all) || player.hasPermission(Perms.admin) || player.hasPermission(Perms.chatColor)) {
            e.setMessage(Utils.color(msg));
        }

        FileConfiguration chat = plugin.config().getChat();
        if (chat.getBoolean("customFormat.settings.enabled")) {

            // Ops take the "op" format; everyone else the format of their Vault primary group, or
            // "default" when that group has none.
            String format;
            if (player.isOp()) {
                format = chat.getString("customFormat.groups.op");
            } else {
                format = chat.getString("customFormat.groups." + plugin.getDependencies().getPermissions().getPrimaryGroup(player));
                if (format == null)
                    format = chat.getString("customFormat.groups.default");
            }

            // Converts '&' colour codes before any placeholders are filled, so '&' inside
            // a prefix, name or world name is left as is.
            format = format.replaceAll("&", "§");

            format = format.replace("<prefix>", plugin.getDependencies().getChat().getPlayerPrefix(player));
            format = format.replace("<suffix>", plugin.getDependencies().getChat().getPlayerSuffix(player));
            format = format.replaceAll("<vault_balance>", String.valueOf(plugin.getDependencies().getEconomy().getBalance(player)));

            if (plugin.getDependencies().getPlayerPoints() != null) {

                int balance = plugin.getDependencies().getPlayerPoints().getAPI().look(player.getUniqueId());
                format = format.replaceAll("<p_points>", String.valueOf(balance));
            }
            // El mensaje lo inserta Bukkit en %2$s
            format = format.replace("<message>", "%2$s");
            // Bukkit fills %1$s with the display name, so a '%' in a nick stays plain text.
            format = format.replace("<player>", "%1$s");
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
