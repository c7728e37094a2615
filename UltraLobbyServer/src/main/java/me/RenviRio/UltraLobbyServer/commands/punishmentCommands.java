/*
 * Handles /punish for players. With no arguments, a holder of the master, punishHelp or punish
 * permission sees the help text. With exactly one argument, a holder of master, punishOpen or
 * punish only causes a debug line.
 */
package me.RenviRio.UltraLobbyServer.commands;

import me.RenviRio.UltraLobbyServer.Main;
import me.RenviRio.UltraLobbyServer.objects.User;
import me.RenviRio.UltraLobbyServer.utils.Perms;
import me.RenviRio.UltraLobbyServer.utils.Utils;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class punishmentCommands implements CommandExecutor {
	
	private Main plugin;
	public punishmentCommands(Main pl) {
		this.plugin = pl;
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage("§cYou have to be a player to use this command!");
			return true;
		}
		Player p = (Player) sender;
		User player = plugin.getUserManager().getPlayer(p.getUniqueId());
			if(cmd.getName().equalsIgnoreCase("punish")) {
				if (args.length == 0) {
					if(player.hasMasterPermission() || player.hasPermission(Perms.punishHelp)
						|| player.hasPermission(Perms.punish)) {
						player.sendMessage("&c&lPunishment System &ffrom UltraLobbyServer", false);
						player.sendMessage("", false);
						player.sendMessage("&6/punish &b» Get this message", false);
						player.sendMessage("&6/punish open &b» Open 'Punishment Menu'", false);
						player.sendMessage("", false);
						player.sendMessage("&c&l&m----------------------------------", false);
					} else {
						player.sinPermisos();
					}
				} else if (args.length == 1) {
					// The argument itself is not checked, so /punish xyz acts like /punish open.
					if(player.hasMasterPermission() || player.hasPermission(Perms.punishOpen)
							|| player.hasPermission(Perms.punish)) {
						Utils.debug("Opening punishment menu!");
					} else {
						player.sinPermisos();
					}
				}
			}		
			// Two or more arguments fall through with no reply, and true is still returned.
			return true;
	}
}
