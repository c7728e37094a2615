/*
 * Handles the multispawns command for players: it resolves the sender to a User, then picks help,
 * list, create, delete or teleport from the argument count and the first argument. Spawns live in
 * the spawns configuration under "Spawns.<name>", each with an id, name, creator and a location
 * block holding x, y, z, pitch, yaw and world name. Each change is saved at once. Each action is
 * allowed by the master permission, the general spawns permission or a permission for that action.
 */
package me.RenviRio.UltraLobbyServer.multiSpawns;

import java.util.Random;

import me.RenviRio.UltraLobbyServer.Main;
import me.RenviRio.UltraLobbyServer.objects.User;
import me.RenviRio.UltraLobbyServer.utils.Perms;
import me.RenviRio.UltraLobbyServer.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerTeleportEvent;

public class MSCommands implements CommandExecutor{
	
	/**
	 * Plugin instance giving access to the user manager, the spawns file and the language file.
	 */
	private Main plugin;
	
	public MSCommands(Main pl){
		this.plugin = pl;
	}

	
	/**
	 * Always returns true, so Bukkit never prints the command's usage text; input it does not
	 * match, such as three or more arguments or an unknown two-argument action, gets no reply.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		if (!(sender instanceof Player)) {
			sender.sendMessage("§cYou have to be a player to use this command!");
			return true;
		}
		Player p = (Player) sender;
		// Looked up by UUID; the code below calls methods on this User without a null check, so
		// the user manager must hold an entry for the sender.
		User player = plugin.getUserManager().getPlayer(p.getUniqueId());	
		
		if(cmd.getName().equalsIgnoreCase("multispawns")){
			// With no arguments only the help text is shown, and a player holding none of the
			// three permissions gets no message at all.
			if(args.length == 0){
				if(player.hasMasterPermission() || player.hasPermission(Perms.spawns) || player.hasPermission(Perms.spawnsHelp)){
					player.sendMessage("&6&lMultiSpawns &ffrom UltraLobbyServer", false);
					player.sendMessage("", false);
					player.sendMessage("&b/ms create <name> &e» Create an spawn", false);
					player.sendMessage("&b/ms delete <name> &e» Delete an spawn", false);
					player.sendMessage("&b/ms list &e» Get list of all spawns", false);
					player.sendMessage("&b/ms tp <name> &e» Teleport to an spawn", false);
					player.sendMessage("", false);
					player.sendMessage("&6&l====================================", false);
				}
			}else if(args.length == 1){
				if(args[0].equalsIgnoreCase("list")){
					if(player.hasMasterPermission() || player.hasPermission(Perms.spawns) || player.hasPermission(Perms.spawnsList)){
						MultiSpawn.getList(player);
					}
				}else{
					// Any single argument other than "list" is treated as an incomplete command
					// and answered with the fewArguments text pointing at /ms.
					if(player.hasMasterPermission() || player.hasPermission(Perms.spawns) || player.hasPermission(Perms.spawnsList)){
						player.sendMessage(plugin.config().getLang().getString("General.fewArguments").replaceAll("<cmdHelp>", "/ms"), true);
					}
				}
			}else if(args.length == 2){
				if(args[0].equalsIgnoreCase("create")){
					if(player.hasMasterPermission() || player.hasPermission(Perms.spawns) || player.hasPermission(Perms.spawnsCreate)){
						String name = args[1];
						// The name is checked first so an existing spawn is never overwritten; a
						// taken name gets the alredyExists message instead.
						if(!exists(name)){
							if(plugin.config().getSpawns().contains("Spawns.spawns")){
								plugin.config().getSpawns().set("Spawns.spawns", null);
							}
							// The id is a random int that may be negative, and it is read back
							// from the config below to fill the <id> placeholder.
							plugin.config().getSpawns().set("Spawns." + name + ".id", new Random().nextInt());
							plugin.config().getSpawns().set("Spawns." + name + ".name", name);
							plugin.config().getSpawns().set("Spawns." + name + ".creator", player.getName());
							// Coordinates and angles come from where the player stands when the
							// command runs, so the spawn faces the way the creator was looking.
							plugin.config().getSpawns().set("Spawns." + name + ".location.x", player.getLoc().getX());
							plugin.config().getSpawns().set("Spawns." + name + ".location.y", player.getLoc().getY());
							plugin.config().getSpawns().set("Spawns." + name + ".location.z", player.getLoc().getZ());
							plugin.config().getSpawns().set("Spawns." + name + ".location.pitch", player.getLoc().getPitch());
							plugin.config().getSpawns().set("Spawns." + name + ".location.yaw", player.getLoc().getYaw());
							plugin.config().getSpawns().set("Spawns." + name + ".location.world", player.getLoc().getWorld().getName());
							plugin.config().saveSpawns();
							player.sendMessage(plugin.config().getLang().getString("multiSpawns.created")
									.replaceAll("<spawn>", name)
									.replaceAll("<loc>", Utils.minimalLocationToString(player.getLoc()))
									.replaceAll("<id>", String.valueOf(plugin.config().getSpawns().get("Spawns." + name + ".id"))), true);
						}else{
							player.sendMessage(plugin.config().getLang().getString("multiSpawns.alredyExists")
									.replaceAll("<spawn>", name), true);
						}
					}
				}else if(args[0].equalsIgnoreCase("delete")){
					if(player.hasMasterPermission() || player.hasPermission(Perms.spawns) || player.hasPermission(Perms.spawnsDelete)){
						String name = args[1];
						if(exists(name)){
							plugin.config().getSpawns().set("Spawns." + name, null);
							plugin.config().saveSpawns();
							player.sendMessage(plugin.config().getLang().getString("multiSpawns.deleted").replaceAll("<spawn>", name), true);
						}else{
							player.sendMessage(plugin.config().getLang().getString("multiSpawns.noExists")
									.replaceAll("<spawn>", name), true);
						}
					}
				}else if(args[0].equalsIgnoreCase("tp")){
					String name = args[1];
					if(player.hasMasterPermission() || player.hasPermission(Perms.spawns) || player.hasPermission(Perms.spawnsTp)){
						if(exists(name)){
							// The location is rebuilt from the stored fields, with the world
							// looked up by its saved name; getDouble yields 0 for any missing
							// coordinate.
							Location loc = new Location(
									Bukkit.getWorld(plugin.config().getSpawns().getString("Spawns." + name + ".location.world")),
									plugin.config().getSpawns().getDouble("Spawns." + name + ".location.x"),
									plugin.config().getSpawns().getDouble("Spawns." + name + ".location.y"),
									plugin.config().getSpawns().getDouble("Spawns." + name + ".location.z"));
							// Pitch and yaw were stored as floats and come back through getDouble,
							// so they are cast down to float again.
							loc.setPitch((float) plugin.config().getSpawns().getDouble("Spawns." + name + ".location.pitch"));
							loc.setYaw((float) plugin.config().getSpawns().getDouble("Spawns." + name + ".location.yaw"));
							player.getPlayer().teleport(loc, PlayerTeleportEvent.TeleportCause.PLUGIN);
							// This message fills the <name> placeholder, while the other spawn
							// messages use <spawn>.
							player.sendMessage(plugin.config().getLang().getString("multiSpawns.teleported")
									.replaceAll("<name>", name), true);
						}else{
							player.sendMessage(plugin.config().getLang().getString("multiSpawns.noExists")
									.replaceAll("<spawn>", name), true);
						}
					}
				}
			}
		}
		return true;
	}
	
	/**
	 * True when any value or section exists at "Spawns.<name>"; MultiSpawn.exists performs the
	 * same check.
	 */
	public boolean exists(String name){
		if(plugin.config().getSpawns().contains("Spawns." + name)){
			return true;
		}
		return false;
	}

}
