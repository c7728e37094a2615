/*
 * Handles /chat for players. With no arguments it shows help, with one it points to /chat, and
 * with more than two it reports too many arguments. With two it runs clear, block or unlock on the
 * sender, on every online user or on one named player. Reply texts come from the language config
 * with <player> filled in.
 */
package me.RenviRio.UltraLobbyServer.commands;

import me.RenviRio.UltraLobbyServer.Main;
import me.RenviRio.UltraLobbyServer.objects.User;
import me.RenviRio.UltraLobbyServer.utils.Perms;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class chatCommands implements CommandExecutor {
	
	private Main plugin;
	public chatCommands(Main pl) {
		this.plugin = pl;
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage("§cYou have to be a player to use this command!");
			return true;
		}
		Player p = (Player) sender;
		User player = plugin.getUserManager().getPlayer(p.getUniqueId());
			if (cmd.getName().equalsIgnoreCase("chat")) {
				if (args.length == 0) {
					// The master permission or the chat permission unlocks the help; anyone else
					// gets the no-permission reply.
					if (player.hasMasterPermission() || player.hasPermission(Perms.chat)) {
						player.sendMessage("&bChat commands &ffrom UltraLobbyServer", false);
						player.sendMessage("", false);
						player.sendMessage("&6/chat &b» Get this message", false);
						player.sendMessage("&6/chat clear <personal/global/[player]> &b» Clear your/global chat", false);
						player.sendMessage("&6/chat block <personal/global/[player]> &b» Block your/global chat", false);
						player.sendMessage("&6/chat unlock <personal/global/[player]> &b» Unlock your/global chat", false);
						player.sendMessage("", false);
						player.sendMessage("&b&l------------------------------", false);
					} else {
						player.sinPermisos();
					}
				} else if (args.length == 1) {
					// Without permission a single argument gets no reply at all.
					if (player.hasMasterPermission() || player.hasPermission(Perms.chat)) {
						player.sendMessage(plugin.config().getLang().getString("General.fewArguments").replaceAll("<cmdHelp>", "/chat"), true);
					}
				} else if (args.length == 2) {
					// With two arguments, an unknown first word falls through every branch and
					// gets no reply.
					if (args[0].equalsIgnoreCase("clear")) {
						if (player.hasMasterPermission() || player.hasPermission(Perms.clearChat)) {
							// personal and global are tested first, so they are never taken as a
							// player name; anything else is looked up as an online player.
							if (args[1].equalsIgnoreCase("personal")) {
								player.clearChat();
								player.sendMessage(
										plugin.config().getLang().getString("Chat.cleared.personal").replaceAll("<player>", player.getName()),
										true);
							} else if (args[1].equalsIgnoreCase("global")) {
								// Every online user, the sender included, has their chat cleared
								// and gets the global notice naming the sender.
								for (User players : plugin.getUserManager().getPlayers()) {
									players.clearChat();
									players.sendMessage(plugin.config().getLang().getString("Chat.cleared.global")
											.replaceAll("<player>", player.getName()), true);
								}
							} else {
								User target = plugin.getUserManager().getPlayer(args[1]);
								if (target != null) {
									target.clearChat();
									target.sendMessage(plugin.config().getLang().getString("Chat.cleared.specificPlayer")
											.replaceAll("<player>", player.getName()), true);
									player.sendMessage(plugin.config().getLang().getString("Chat.cleared.specificYou")
											.replaceAll("<player>", target.getName()), true);
								} else {
									// An unknown name is echoed back inside the not-online
									// message.
									player.sendMessage(plugin.config().getLang().getString("General.notOnline")
											.replaceAll("<player>", args[1]), true);
								}
							}
						} else {
							player.sinPermisos();
						}
					} else if (args[0].equalsIgnoreCase("block")) {
						if (player.hasMasterPermission() || player.hasPermission(Perms.blockChat)) {
							if (args[1].equalsIgnoreCase("personal")) {
								player.blockChat(true);
								player.sendMessage(plugin.config().getLang().getString("Chat.blocked.personal"), true);
							} else if (args[1].equalsIgnoreCase("global")) {
								// Blocks every online user, the sender included, without checking
								// who is already blocked.
								for (User players : plugin.getUserManager().getPlayers()) {
									players.blockChat(true);
									players.sendMessage(plugin.config().getLang().getString("Chat.blocked.global").replaceAll("<player>", player.getName()), true);
								}
							} else {
								User target = plugin.getUserManager().getPlayer(args[1]);
								if (target != null) {
									target.blockChat(true);
									target.sendMessage(plugin.config().getLang().getString("Chat.blocked.specificPlayer").replaceAll("<player>", player.getName()),
											true);
									player.sendMessage(plugin.config().getLang().getString("Chat.blocked.specificYou").replaceAll("<player>", target.getName()), true);
								} else {
									player.sendMessage(plugin.config().getLang().getString("General.notOnline").replaceAll("<player>", args[1]), true);
								}
							}
						} else {
							player.sinPermisos();
						}
					} else if (args[0].equalsIgnoreCase("unlock")) {
						// Unlocking needs the same blockChat permission as blocking.
						if (player.hasMasterPermission() || player.hasPermission(Perms.blockChat)) {
							if (args[1].equalsIgnoreCase("personal")) {
								// Only a blocked chat is unlocked; otherwise the sender gets the
								// unlock error.
								if (player.hasChatBlocked()) {
									player.blockChat(false);
									player.sendMessage(plugin.config().getLang().getString("Chat.unlocked.personal"), true);
								} else {
									player.sendMessage(plugin.config().getLang().getString("Chat.unlocked.error"), true);
								}
							} else if (args[1].equalsIgnoreCase("global")) {
								for (User players : plugin.getUserManager().getPlayers()) {
									// For each online user who is not blocked, the error goes to
									// the sender rather than to that user, e.g. three such users
									// give the sender three errors.
									if (players.hasChatBlocked()) {
										players.blockChat(false);
										players.sendMessage(plugin.config().getLang().getString("Chat.unlocked.global").replaceAll("<player>", player.getName()), true);
									} else {
										player.sendMessage(plugin.config().getLang().getString("Chat.unlocked.error"), true);
									}
								}
							} else {
								User target = plugin.getUserManager().getPlayer(args[1]);
								if (target != null) {
									if (target.hasChatBlocked()) {
										target.blockChat(false);
										target.sendMessage(plugin.config().getLang().getString("Chat.unlocked.specificPlayer").replaceAll("<player>", player.getName()),
												true);
										player.sendMessage(plugin.config().getLang().getString("Chat.unlocked.specificYou").replaceAll("<player>", target.getName()),
												true);
									} else {
										player.sendMessage(plugin.config().getLang().getString("Chat.unlocked.error"), true);
									}
								} else {
									player.sendMessage(plugin.config().getLang().getString("General.notOnline").replaceAll("<player>", args[1]), true);
								}
							}
						} else {
							player.sinPermisos();
						}
					}
				} else {
					// Three or more arguments land here, whatever they are.
					player.sendMessage(plugin.config().getLang().getString("General.manyArguments")
							.replaceAll("<cmdHelp>", "/chat"), true);
				}
			}		
			// Returning true on every path stops Bukkit from printing the command's usage line.
			return true;
	}
}
