/*
 * Puts the calling player into spectator mode and tells them which game mode was set, using
 * configured text.
 */
package me.RenviRio.UltraLobbyServer.commands;

import me.RenviRio.UltraLobbyServer.Main;
import me.RenviRio.UltraLobbyServer.utils.Perms;

import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class gamemodeSpectator implements CommandExecutor {

	private Main plugin;

	public gamemodeSpectator(Main pl) {
		this.plugin = pl;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage("§cYou have to be a player to use this command!");
			return true;
		}
		final Player player = (Player) sender;
		// Both command names share this executor and the same gmsp permission.
		if (cmd.getName().equalsIgnoreCase("spectator") || cmd.getName().equalsIgnoreCase("gmsp")) {
			if (!player.hasPermission(Perms.gmsp) && !player.hasPermission(Perms.all)) {
				Perms.sinPermisos(player);
			} else {
				player.setGameMode(GameMode.SPECTATOR);
				// The configured spectator name replaces <gamemode> through replaceAll, so a $ or
				// backslash in that name is read as regex replacement syntax.
				plugin.mensaje(player, this.plugin.config().getString("messages.yml", "General.Gamemode.changed").replaceAll("<gamemode>", this.plugin.config().getString("messages.yml", "General.Gamemode.types.spectator")));
			}
		}
		return true;
	}
}
