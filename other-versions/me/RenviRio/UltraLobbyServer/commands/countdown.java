/*
 * Broadcasts a numbered message once per second, then makes the calling player run a given
 * command. It needs exactly three arguments: the start count, a message with underscores standing
 * for spaces, and the command to run. The work is done by a BukkitRunnable that cancels itself
 * once it has dispatched the command.
 */
package me.RenviRio.UltraLobbyServer.commands;

import me.RenviRio.UltraLobbyServer.Main;
import me.RenviRio.UltraLobbyServer.utils.Perms;
import me.RenviRio.UltraLobbyServer.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class countdown implements CommandExecutor {

	private Main plugin;

	public countdown(Main pl) {
		this.plugin = pl;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage("§cYou have to be a player to use this command!");
			return true;
		}
		final Player player = (Player) sender;
		if (cmd.getName().equalsIgnoreCase("countdown")) {
			if (!player.hasPermission(Perms.broadcast) && !player.hasPermission(Perms.all)) {
				Perms.sinPermisos(player);
			} else {
				if (args.length == 3) {
					// Underscores allow a multi-word message to fit into one space-separated
					// argument: Starting_in becomes "Starting in".
					final String msg = args[1].replace("_", " ");
					final String actionFinal = args[2];
					new BukkitRunnable() {

						// A non-numeric first argument makes Integer.valueOf throw when the
						// runnable is created, before anything is scheduled.
						int count = Integer.valueOf(args[0]);

						@Override
						public void run() {
							// With count 3 it broadcasts "... 3", "... 2" and "... 1" one second
							// apart, then on the fourth run it dispatches the command.
							if (count > 0) {
								Bukkit.broadcastMessage(Utils.color(msg) + " " + count);
								count--;
							} else {
								// The command runs as the player, so it is subject to that
								// player's own permissions.
								Bukkit.dispatchCommand(player, actionFinal);
								cancel();
							}
						}

					}.runTaskTimer(plugin, 1L, 20L);
				} else {
					plugin.mensaje(player, this.plugin.config().getString("messages.yml", "General.fewArguments"));
				}
			}
		}
		return true;
	}
}
