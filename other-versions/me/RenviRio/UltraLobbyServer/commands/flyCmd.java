/*
 * Toggles flight for the calling player, guarded by the fly or catch-all permission and announced
 * with configured messages.
 */
package me.RenviRio.UltraLobbyServer.commands;

import me.RenviRio.UltraLobbyServer.Main;
import me.RenviRio.UltraLobbyServer.utils.Perms;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class flyCmd implements CommandExecutor {

	private Main plugin;

	public flyCmd(Main pl) {
		this.plugin = pl;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage("§cYou have to be a player to use this command!");
			return true;
		}
		Player player = (Player) sender;
		if (cmd.getName().equalsIgnoreCase("fly")) {
			if (!player.hasPermission(Perms.fly) && !player.hasPermission(Perms.all)) {
				Perms.sinPermisos(player);
			} else {
				// The current allow-flight flag decides the direction, so repeating the command
				// switches flight on and off.
				if (player.getAllowFlight()) {
					player.setAllowFlight(false);
					// Clearing the flying state as well makes a player who is in the air stop
					// flying at once.
					player.setFlying(false);
					plugin.mensaje(player, this.plugin.config().getString("messages.yml", "General.fly.disabled"));
				} else {
					// Allow-flight must be set before setFlying(true), which Bukkit rejects for a
					// player who is not allowed to fly.
					player.setAllowFlight(true);
					player.setFlying(true);
					plugin.mensaje(player, this.plugin.config().getString("messages.yml", "General.fly.enabled"));
				}
			}
		}
		return true;
	}
}
