/*
 * Handles three player-only commands, login, register and check, chosen by command name, each
 * guarded by its own permission and needing exactly one argument. Login compares the argument with
 * the stored password and, on a match, adds the player to the security system's allowed list that
 * the pre-login listeners check. Register hands off to SecuritySystem.registerPlayer, and check
 * prints an online player's IP, region and timezone.
 */
package me.RenviRio.UltraLobbyServer.secutirySystem;

import me.RenviRio.UltraLobbyServer.Main;
import me.RenviRio.UltraLobbyServer.utils.IPUtils;
import me.RenviRio.UltraLobbyServer.utils.Perms;
import me.RenviRio.UltraLobbyServer.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class securityCommands implements CommandExecutor {
	private Main plugin;

	public securityCommands(Main pl) {
		plugin = pl;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Console senders are turned away before the cast below, which needs a Player.
		if (!(sender instanceof Player)) {
			sender.sendMessage("§cYou cannot execute this command from console!");
			return true;
		}
		Player player = (Player) sender;
		// The prefix is read once with & turned into the § colour sign and shared by every branch.
		String prefix = plugin.config().getMessages().getString("loginSystem.General.prefix").replace("&", "§");
		
		if (cmd.getName().equalsIgnoreCase("login")) {
			if (player.hasPermission(Perms.login)) {
				if (args.length != 1) {
					player.sendMessage("§cCommand sintaxis error!");
					return true;
				} else {
					// Any entry under playersRegistered.<name> counts as registered for this
					// check.
					if (plugin.getDB().get().contains("playersRegistered." + player.getName())) {
						String password = args[0];
						// If no password is stored, equals gets null and returns false, so the
						// player sees the login error.
						if (password.equals(plugin.getDB().get().getString("playersRegistered." + player.getName() + ".password"))) {
							// A repeated successful login adds the player again; isAllowed still
							// answers true.
							plugin.getSecurity().allowed.add(player);
							plugin.mensaje(player, prefix + plugin.config().getMessages().getString("loginSystem.General.logged"));
						} else {
							plugin.mensaje(player, prefix + plugin.config().getMessages().getString("loginSystem.Error.login"));
						}
					} else {
						plugin.mensaje(player,
								prefix + plugin.config().getMessages().getString("loginSystem.Error.notRegistered"));
						
						}
					}
			} else {
				Perms.sinPermisos(player);
			}
			return true;
		} else if (cmd.getName().equalsIgnoreCase("register")) {
			if (player.hasPermission(Perms.register)) {
				if (args.length != 1) {
					player.sendMessage("§cCommand sintaxis error!");
					return true;
				} else {
					// registerPlayer itself rejects players who already have a password and adds
					// new ones to the allowed list.
					plugin.getSecurity().registerPlayer(player, args[0]);
						
						}
					}
			 else {
				Perms.sinPermisos(player);
			}
		} else if (cmd.getName().equalsIgnoreCase("check")) {
			if (player.hasPermission(Perms.checkPlayer)) {
				if (args.length != 1) {
					player.sendMessage("§cCommand sintaxis error!");
				} else {
					String playerTarget = args[0];
					// Returns null when no online player matches the name, which leads to the
					// not-found message.
					Player target = Bukkit.getPlayer(playerTarget);
					if (target != null) {
						IPUtils ipUtils = new IPUtils();
						String ip = ipUtils.getPlayerIP(target);
						Utils.clearChat(player);
						player.sendMessage("§3§l" + target.getName() + "'s Information");
						player.sendMessage("");
						player.sendMessage("§6IP: §e" + ip);
						player.sendMessage("§6Country: §e" + IPUtils.getIPData(ip).getRegion());
						player.sendMessage("§6Timezone: §e" + IPUtils.getIPData(ip).getTimezone());
						player.sendMessage("");
						player.sendMessage("§3§l§m------------------------------------");
					} else {
						// The <player> placeholder is filled with the name as typed.
						plugin.mensaje(player,
								prefix + plugin.config().getMessages().getString("General.playerNotFound").replace("<player>", playerTarget));
					}
				}
			} else {
				Perms.sinPermisos(player);
			}
		}
		// Register and check end here; returning true keeps Bukkit from printing the command's
		// usage text.
		return true;
	}

}
