/*
 * Clears chat by flooding it with blank lines, either for everyone or for the caller alone. Typing
 * either of the two custom command names set in chat.yml cancels that command and re-runs it as
 * "cchat global" or "cchat personal". Both routes therefore end in onCommand, which checks the
 * clear-chat permission and dispatches on its single argument.
 */
package me.RenviRio.UltraLobbyServer.chat;

import me.RenviRio.UltraLobbyServer.Main;
import me.RenviRio.UltraLobbyServer.utils.Perms;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class clearChat implements CommandExecutor, Listener {

    private Main plugin;

    public clearChat(Main pl) {
        this.plugin = pl;
    }


    @EventHandler
    public void playerCmds(PlayerCommandPreprocessEvent e) {
        Player player = e.getPlayer();
        // Only the first word is compared, so longer commands that share the prefix are not caught.
        if (e.getMessage().split(" ")[0].equalsIgnoreCase("/" + plugin.config().getString("chat.yml", "clearChat.customCmds.clearGlobal"))) {
            e.setCancelled(true);
            // performCommand runs as the player, so the permission check in onCommand still
            // applies when the alias is used.
            player.performCommand("cchat global");

        }else if (e.getMessage().split(" ")[0].equalsIgnoreCase("/" + plugin.config().getString("chat.yml", "clearChat.customCmds.clearPersonal"))) {
            e.setCancelled(true);
            player.performCommand("cchat personal");
        }


    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage("§cYou have to be a player to use this command!");
            return true;
        }
        Player player = (Player) sender;

        if (cmd.getName().equalsIgnoreCase("cchat")) {
            if (player.hasPermission(Perms.clearChat)) {
                // No argument reports too few arguments; two or more arguments, or one that is
                // neither global nor personal, fall through with no reply.
                if (args.length == 0) {
                    plugin.mensaje(player, plugin.config().getString("messages.yml", "General.fewArguments"));

                } else if (args.length == 1) {

                    if (args[0].equalsIgnoreCase("global")) {

                        // 100 broadcast blank lines push earlier messages out of the visible chat
                        // for every online player.
                        for (int i = 0; i < 100; i++) {
                            Bukkit.broadcastMessage(" ");

                        }

                        if (plugin.config().getBoolean("chat.yml", "clearChat.msgEnabled")) {

                            for (Player players : Bukkit.getOnlinePlayers()) {
                                // <player> becomes the display name of the player who cleared the
                                // chat, and the notice is sent only when clearChat.msgEnabled is
                                // true.
                                plugin.mensaje(players, plugin.config().getString("chat.yml", "clearChat.messages.global")
                                        .replaceAll("<player>", player.getDisplayName()));

                            }
                            return true;
                        }

                        return true;


                    } else if (args[0].equalsIgnoreCase("personal")) {
                        for (int i = 0; i < 100; i++) {
                            player.sendMessage(" ");

                        }

                        if (plugin.config().getBoolean("chat.yml", "clearChat.msgEnabled")) {
                            plugin.mensaje(player, plugin.config().getString("chat.yml", "clearChat.messages.personal"));

                        }
                        return true;
                    }
                }
            } else {
                Perms.sinPermisos(player);

            }
        }
        // Returning true on every path means Bukkit never prints the command's usage text.
        return true;
    }
}
