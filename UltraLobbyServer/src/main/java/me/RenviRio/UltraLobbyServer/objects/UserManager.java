/*
 * Keeps the registry of online users in two maps, one keyed by UUID and one by name, which
 * loadPlayer and unloadPlayer keep in step. When a UUID is loaded for the first time, the player
 * is also registered in the players database if their name is not there yet.
 */
package me.RenviRio.UltraLobbyServer.objects;

import java.util.Collection;
import java.util.HashMap;
import java.util.UUID;

import me.RenviRio.UltraLobbyServer.Main;
import me.RenviRio.UltraLobbyServer.utils.Utils;

public class UserManager {
	
	private Main plugin;
	private HashMap<UUID, User> online;
	private HashMap<String, User> onlineWithString;
	
	public UserManager(Main pl) {
		online = new HashMap<UUID, User>();
		onlineWithString = new HashMap<String, User>();
		this.plugin = pl;
	}
	
	public void loadPlayer(UUID uuid) {
		// The User is built before the duplicate check, so loading a UUID that is already online
		// still reads the live player but leaves the stored entry as it was.
		User player = new User(plugin, uuid);
		if(!online.containsKey(uuid)) {
			online.put(uuid, player);
			onlineWithString.put(player.getName(), player);
			// Database entries are keyed by name, not by UUID.
			if(!plugin.getDB().getPlayers().contains("Players." + player.getName()))
				plugin.getDB().registerNewPlayer(player);
			else
				Utils.debug(uuid.toString() + " joined!");
		}
	}
	
	public void unloadPlayer(UUID uuid) {
		User player = online.remove(uuid);
		if(player != null)
			onlineWithString.remove(player.getName());
	}
	
	public User getPlayer(UUID uuid) {
		return online.get(uuid);
	}
	
	public User getPlayer(String name) {
		return onlineWithString.get(name);
	}
	
	public User getPlayerByName(String name) {
		for(User player : online.values()) {
			if(player.getName().equals(name))
				return player;
		}
		return null;
	}
	
	public Collection<User> getPlayers() {
		// Returns the map's live view, which changes as players are loaded and unloaded.
		return online.values();
	}
}
