/*
 * Handles /kick for players: the sender needs the kick, admin or all permission, and an online
 * target other than the sender is disconnected with a configured kick message. After the kick,
 * every online player receives each line of the configured kick broadcast. Nothing is saved, so
 * the target can rejoin at once. Message texts come from banSystem/settings.yml through
 * plugin.config().
 */
package me.RenviRio.UltraLobbyServer.banSystem;

import me.RenviRio.UltraLobbyServer.Main;
import me.RenviRio.UltraLobbyServer.utils.Perms;
import me.RenviRio.UltraLobbyServer.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Registered as the executor for kick; onCommand also checks the command name.
 */
public class Kick implements CommandExecutor {

    private Main plugin;
    public Kick(Main pl) {
        plugin = pl;
    }

    public boolean onCommand(CommandSender sender, Command cmd, String label, String args[]) {

        // Non-player senders are refused before the cast to Player.
        if (!(sender instanceof Player)) {
            sender.sendMessage("§cYou cannot execute this command from console!");
            return true;
        }
        Player player = (Player) sender;


        // Fills <reason> when no reason is given.
        String customNoneReason = plugin.config().getString("banSystem/settings.yml","Messages.General.customNoneReason");

        if (cmd.getName().equalsIgnoreCase("kick")) {
            if (player.hasPermission(Perms.kick) || player.hasPermission(Perms.admin) || player.hasPermission(Perms.all)) {
                // With no arguments the sender sees the shared ban-system help listing.
                if (args.length == 0) {
                    player.sendMessage("§c§l§m-----§r §6§lBan System§c§l§m-----");
                    player.sendMessage("");
                    player.sendMessage("§a/ban <player> (reason) §7- §6Ban a player");
                    player.sendMessage("§a/unban <player> §7- §6Unban a player");
                    player.sendMessage("§a/tempban <player> <day/month/year> (reason) §7- §6Ban a player until a date");
                    player.sendMessage("§a/kick <player> (reason) §7- §6Kick a player");
                    player.sendMessage("§a/mute <player> (reason) §7- §6Mute a player");
                    player.sendMessage("§a/unmute <player> §7- §6Unmute a player");
                    player.sendMessage("");
                    player.sendMessage("§c§l§m--------------------------");

                } else if (args.length == 1) {
                    String playerSelected = args[0];
                    // Bukkit.getPlayer can match an online player by the start of a name, so
                    // target may have a longer name than the one typed.
                    Player target = Bukkit.getPlayer(playerSelected);


                    // target may still be null here; equals then returns false, so a missing
                    // player reaches the not-found message rather than the self-kick one.
                    if (!player.equals(target)) {

                        if (target != null) {

                            String kickMsg = Utils.color(plugin.config().getString("banSystem/settings.yml","Messages.onKick.Kicked"));

                            // The kick text's placeholders are <reason>, <admin> and <line>, which
                            // becomes a newline.
                            target.kickPlayer(kickMsg.replaceAll("<reason>",customNoneReason).replaceAll("<admin>",player.getName()).replaceAll("<line>","\n"));

                            // The broadcast fills <player> with target.getName(), the matched name
                            // rather than the typed one.
                            for(Player players : Bukkit.getOnlinePlayers()) {
                                for(String broadcast : plugin.config().getListString("banSystem/settings.yml","Messages.Broadcast.Kick")) {
                                    broadcast = broadcast.replaceAll("<player>",target.getName()).replaceAll("<admin>",player.getName()).replaceAll("<reason>",customNoneReason);
                                    players.sendRawMessage(Utils.color(broadcast));
                                }
                            }




                            // Returning here skips the not-found message, which is reached only
                            // when no online player matched.
                            return true;
                        }
                        plugin.mensaje(player,plugin.config().getString("banSystem/settings.yml","Messages.General.playerNotFound").replaceAll("<player>",playerSelected));

                    } else {
                        plugin.mensaje(player,plugin.config().getString("banSystem/settings.yml","Messages.General.kickYourself"));
                    }
                } else if (args.length == 2) {

                    String playerSelected = args[0];
                    // Only exactly two arguments reach this branch, so the reason is a single
                    // word; with three or more arguments no branch runs and the sender gets no
                    // reply.
                    String razon = args[1];
                    Player target = Bukkit.getPlayer(playerSelected);

                    if (!player.equals(target)) {

                        if (target != null) {

                            String kickMsg = Utils.color(plugin.config().getString("banSystem/settings.yml","Messages.onKick.Kicked"));

                            // The kick and broadcast steps are the same as in the one-argument
                            // branch, with the typed reason in place of the configured default.
                            target.kickPlayer(kickMsg.replaceAll("<reason>",razon).replaceAll("<admin>",player.getName()).replaceAll("<line>","\n"));

                            for(Player players : Bukkit.getOnlinePlayers()) {
                                for(String broadcast : plugin.config().getListString("banSystem/settings.yml","Messages.Broadcast.Kick")) {
                                    broadcast = broadcast.replaceAll("<player>",target.getName()).replaceAll("<admin>",player.getName()).replaceAll("<reason>",razon);
                                    players.sendRawMessage(Utils.color(broadcast));
                                }
                            }

                            return true;
                        }
                        plugin.mensaje(player, plugin.config().getString("banSystem/settings.yml", "Messages.General.playerNotFound").replaceAll("<player>", playerSelected));

                    } else {
                        plugin.mensaje(player, plugin.config().getString("banSystem/settings.yml", "Messages.General.kickYourself"));
                    }
                }
            }
        }
        // Always returns true, so Bukkit never shows the usage text, including when the sender
        // lacks permission or gives too many arguments.
        return true;
    }
}
