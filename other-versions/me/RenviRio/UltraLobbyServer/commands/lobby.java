/*
 * Teleports the calling player to the stored lobby position, or explains that no lobby is set,
 * with different text for admins and other players. Coordinates, rotation and world name are read
 * again from lobby.yml in the plugin folder on each use, so later edits to that file are picked
 * up. The plugin's lobbySetted flag decides which path is taken.
 */
package me.RenviRio.UltraLobbyServer.commands;

import java.io.File;
import java.io.IOException;

import me.RenviRio.UltraLobbyServer.Main;
import me.RenviRio.UltraLobbyServer.utils.Perms;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class lobby implements CommandExecutor {

	private Main plugin;

	public lobby(Main pl) {
		this.plugin = pl;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage("§cYou have to be a player to use this command!");
			return true;
		}
		Player player = (Player) sender;
		if (cmd.getName().equalsIgnoreCase("lobby")) {
			// Teleporting needs no permission; permissions only choose which "not set" message is
			// shown.
			if (plugin.lobbySetted) {
				// The path is relative to the server's working directory rather than taken from
				// the plugin's data folder.
				File lobby = new File("plugins/UltraLobbyServer", "lobby.yml");
				FileConfiguration lconfig = YamlConfiguration.loadConfiguration(lobby);

				try {
					lconfig.load(lobby);
				} catch (IOException | InvalidConfigurationException e1) {
					// A read or parse failure is only printed; the code still goes on to read
					// whatever values the configuration holds.
					e1.printStackTrace();
				}

				double x = lconfig.getDouble("X");
				double y = lconfig.getDouble("Y");
				double z = lconfig.getDouble("Z");
				double pitch = lconfig.getDouble("PITCH");
				double yaw = lconfig.getDouble("YAW");
				String world = lconfig.getString("WORLD");

				// The world is looked up by the stored name; pitch and yaw are stored as doubles
				// and narrowed to float.
				Location loc = new Location(Bukkit.getWorld(world), x, y, z);
				loc.setPitch((float) pitch);
				loc.setYaw((float) yaw);
				player.teleport(loc);

				// The confirmation is optional and controlled by a boolean in config.yml.
				if (this.plugin.config().getBoolean("config.yml", "Settings.Messages.onTeleportToLobby")) {
					plugin.mensaje(player, this.plugin.config().getString("messages.yml", "Lobby.teleported"));
				}
			} else {
				// Holders of admin or all get the admin text, and everyone else gets the user
				// text.
				if (!player.hasPermission(Perms.admin) && !player.hasPermission(Perms.all)) {
					plugin.mensaje(player, this.plugin.config().getString("messages.yml", "Lobby.noSettedUser"));
				} else {
					plugin.mensaje(player, this.plugin.config().getString("messages.yml", "Lobby.noSettedAdmin"));
				}
			}
		}

		return true;
	}
}
