/*
 * Runs /fly and /nick for players holding the master, vip or command-specific permission; anyone
 * else gets the no-permission reply. /fly with no arguments toggles flight based on the current
 * allow-flight state. /nick <name> sets the display, tab-list and custom names to the colored
 * name.
 */
package me.RenviRio.UltraLobbyServer.commands;

import me.RenviRio.UltraLobbyServer.Main;
import me.RenviRio.UltraLobbyServer.objects.User;
import me.RenviRio.UltraLobbyServer.utils.Perms;
import me.RenviRio.UltraLobbyServer.utils.Utils;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class funCommands implements CommandExecutor {

	private Main plugin;
	public funCommands(Main pl) {
		this.plugin = pl;
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// The console is turned away before any cast.
		if (!(sender instanceof Player)) {
			sender.sendMessage("§cYou have to be a player to use this command!");
			return true;
		}
		Player p = (Player) sender;
		User player = plugin.getUserManager().getPlayer(p.getUniqueId());
		if(cmd.getName().equalsIgnoreCase("fly")) {
			if (player.hasMasterPermission() || player.hasPermission(Perms.fly) || player.hasPermission(Perms.vip)) {
				if (args.length == 0) {
					// Allow-flight and flying are set together, so enabling puts the player
					// straight into flight and disabling ends it at once.
					if (!player.getPlayer().getAllowFlight()) {
						player.getPlayer().setAllowFlight(true);
						player.getPlayer().setFlying(true);
						player.sendMessage(plugin.config().getLang().getString("funCommands.fly.enable"), true);
					} else {
						player.getPlayer().setAllowFlight(false);
						player.getPlayer().setFlying(false);
						player.sendMessage(plugin.config().getLang().getString("funCommands.fly.disable"), true);
					}
				} else {
					// Any argument to /fly is refused with the too-many-arguments message.
					player.sendMessage(plugin.config().getLang().getString("General.manyArguments").replaceAll("<cmdHelp>", "/fly"), true);
				}
			} else {
				player.sinPermisos();
			}
			return true;
		}
		if(cmd.getName().equalsIgnoreCase("nick")) {
			if (player.hasMasterPermission() || player.hasPermission(Perms.vip) || player.hasPermission(Perms.nick)) {
				if (args.length == 0) {
					player.sendMessage(plugin.config().getLang().getString("General.fewArguments").replaceAll("<cmdHelp>", "/nick <name>"), true);
				} else  if(args.length == 1) {
					// Appending RESET keeps the nick's colors from running into the text after it,
					// e.g. chat text after a red name.
					player.getPlayer().setDisplayName(Utils.color(args[0])+ChatColor.RESET);
					player.getPlayer().setPlayerListName(Utils.color(args[0])+ChatColor.RESET);
					player.getPlayer().setCustomName(Utils.color(args[0])+ChatColor.RESET);
					// The confirmation shows the colored name without the trailing RESET.
					player.sendMessage(plugin.config().getLang().getString("funCommands.nick").replace("<nick>", Utils.color(args[0])), true);
				}
			} else {
				player.sinPermisos();
			}
			return true;
		}
		return true;
	}
}
