/*
 * Provides static helpers to delete, check, list and teleport to spawns kept under "Spawns.<name>"
 * in the spawns configuration, plus an instance create() that writes the same layout MSCommands
 * uses. The plugin reference is static and is set only by the constructor, so a MultiSpawn must be
 * constructed before any static method runs.
 */
package me.RenviRio.UltraLobbyServer.multiSpawns;

import me.RenviRio.UltraLobbyServer.Main;
import me.RenviRio.UltraLobbyServer.objects.User;

import org.bukkit.Bukkit;
import org.bukkit.Location;

public class MultiSpawn {
	
	/*OBJECT
	 * 
	 * [] Variables
	 * 
	 * »» Location
	 * »» Name
	 * »» Identification
	 * »» Creator [User]
	 * 
	 * [] Methods
	 * 
	 * »» create()
	 * »» delete()
	 * »» exists()
	 * »» getList()
	 * »» teleport()
	 */
	
	
	/*///////////////////////////////
	 * Variables
	 *///////////////////////////////
	// Common
	private static Main plugin;
	// Spawn
	private Location loc;
	private String name;
	private int id;
	private User creator;
	
	
	/*///////////////////////////////
	 * CONSTRUCTOR
	 *///////////////////////////////
	public MultiSpawn(Main pl){
		// Assigning the static field here means each new instance replaces the reference that all
		// static methods use.
		plugin = pl;
	}
	
	
	/*///////////////////////////////
	 * Methods
	 *///////////////////////////////
	
	// [] Create spawn
	public boolean create(){
		// Writes only when no entry exists under the name, returning false otherwise; it reads
		// name, creator and loc, so creator and loc must be non-null.
		if(!plugin.config().getSpawns().contains("Spawns." + name)){
			plugin.config().getSpawns().set("Spawns." + name + ".id", id);
			plugin.config().getSpawns().set("Spawns." + name + ".name", name);
			plugin.config().getSpawns().set("Spawns." + name + ".creator", creator.getName());
			plugin.config().getSpawns().set("Spawns." + name + ".location.x", loc.getX());
			plugin.config().getSpawns().set("Spawns." + name + ".location.y", loc.getY());
			plugin.config().getSpawns().set("Spawns." + name + ".location.z", loc.getZ());
			plugin.config().getSpawns().set("Spawns." + name + ".location.pitch", loc.getPitch());
			plugin.config().getSpawns().set("Spawns." + name + ".location.yaw", loc.getYaw());
			plugin.config().getSpawns().set("Spawns." + name + ".location.world", loc.getWorld().getName());
			plugin.config().saveSpawns();
			
			return true;
		}
		return false;
	}
	
	
	// [] Delete spawn
	public static boolean delete(String name){
		// Returns true only when an entry existed and was removed and saved.
		if(plugin.config().getSpawns().contains("Spawns." + name)){
			plugin.config().getSpawns().set("Spawns." + name, null);
			plugin.config().saveSpawns();
			
			return true;
		}
		return false;
	}
	
	
	// [] Exists spawn
	public static boolean exists(String name){
		if(plugin.config().getSpawns().contains("Spawns." + name)){
			return true;
		}
		return false;
	}
	
	
	// [] Get list of spawns
	public static void getList(User player){
		player.sendMessage("&c&lSpawns &d&m--------------------", false);
		player.sendMessage("", false);
		// getKeys(false) returns only the direct children of "Spawns", which are the spawn names,
		// one sent per line.
		for(String key : plugin.config().getSpawns().getConfigurationSection("Spawns").getKeys(false)){
			player.sendMessage(key, false);
		}
		player.sendMessage("", false);
		player.sendMessage("&d&m-----------------------------", false);
	}
	
	// [] Teleport to multi spawn
	public static void teleport(User player, String spawn){
		// An unknown name is ignored with no message; unlike MSCommands, the teleport is made
		// without an explicit cause.
		if(exists(spawn)){
			Location loc = new Location(
					Bukkit.getWorld(plugin.config().getSpawns().getString("Spawns." + spawn + ".location.world")),
					plugin.config().getSpawns().getDouble("Spawns." + spawn + ".location.x"),
					plugin.config().getSpawns().getDouble("Spawns." + spawn + ".location.y"),
					plugin.config().getSpawns().getDouble("Spawns." + spawn + ".location.z"));
			loc.setPitch((float) plugin.config().getSpawns().getDouble("Spawns." + spawn + ".location.pitch"));
			loc.setYaw((float) plugin.config().getSpawns().getDouble("Spawns." + spawn + ".location.yaw"));
			player.getPlayer().teleport(loc);
		}
	}
	
	
	/*///////////////////////////////
	 * Gets
	 *///////////////////////////////
	
	public Location getLocation(){
		return loc;
	}
	
	public User getCreator(){
		return creator;
	}
	
	public String getName(){
		return name;
	}
	
	public int getID(){
		return id;
	}
	
	

}
