/*
 * Holds two YAML files in the plugin's data folder, one for players and one for server data such
 * as menus, and exposes them as FileConfiguration objects. setupDatabase must run first, because
 * the files and configurations stay null until then. Each save writes the whole file and then
 * reloads it from disk. The register methods set their entries and save at once.
 */
package me.RenviRio.UltraLobbyServer.utils;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import me.RenviRio.UltraLobbyServer.Main;
import me.RenviRio.UltraLobbyServer.apis.Menu;
import me.RenviRio.UltraLobbyServer.objects.User;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.Inventory;

public class Database {

	private Main plugin;
	private File playersdb;
	private File svdb;
	private FileConfiguration fcdb;
	private FileConfiguration serverdb;
	
	public Database(Main pl) {
		this.plugin = pl;
	}
	
	public void setupDatabase() {
		playersdb = new File(plugin.getDataFolder() + "/data", "players.db");
		// Passing false leaves an existing file untouched. The bundled default is copied before
		// the file is loaded, so a first run reads it.
		plugin.saveResource("data/players.db", false);
		fcdb = YamlConfiguration.loadConfiguration(playersdb);
		
		svdb = new File(plugin.getDataFolder() + "/data", "server.db");
		plugin.saveResource("data/server.db", false);
		serverdb = YamlConfiguration.loadConfiguration(svdb);
	}
	
	public FileConfiguration getPlayers() {
		return fcdb;
	}
	
	public FileConfiguration getServer() {
		return serverdb;
	}
	
	/**
	 * Errors are only printed, so a failed write still goes on to reload from the file.
	 */
	public void savePlayers() {
		try {
			fcdb.save(playersdb);
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			fcdb.load(playersdb);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InvalidConfigurationException e) {
			e.printStackTrace();
		}
	}
	
	public void saveServer() {
		try {
			serverdb.save(svdb);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		try {
			serverdb.load(svdb);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InvalidConfigurationException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Entries are stored under Menus.<id>, so registering a second menu with the same id
	 * overwrites the first. The name is stored already coloured, and the slots are stored as the
	 * inventory's contents array.
	 */
	public void registerNewMenu(Menu menu) {
		String name = menu.getName();
		int id = menu.getID();
		int rows = menu.getRows();
		Inventory inv = menu.getInventory();
		
		getServer().set("Menus." + id + ".name", Utils.color(name));
		getServer().set("Menus." + id + ".rows", rows);
		getServer().set("Menus." + id + ".bukkitInventory", inv.getContents()); 
		
		saveServer();
	}
	
	public void registerNewPlayer(User player) {
		// Stored under Players.<name> with the player's uuid and code
		UUID uuid = player.getUUID();
		getPlayers().set("Players." + player.getName() + ".uuid", uuid.toString());
		// User has no toString of its own, so this stores the default class-name-and-hash text,
		// with the leading package path stripped by the regex.
		getPlayers().set("Players." + player.getName() + ".code", String.valueOf(player).replaceAll("me.RenviRio.UltraLobbyServer.", ""));
		savePlayers();
		Utils.debug("Registered new player on database! UUID: " + uuid.toString() + " Name: " + player.getName());
	}
}
