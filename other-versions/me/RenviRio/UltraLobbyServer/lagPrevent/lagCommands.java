/*
 * Handles the /lagp command for players holding the lag-monitor, admin or all permission. With no
 * arguments it prints a help list. "clear entities <world|all>" strips monsters, dropped items and
 * animals through a shared lagUtilities instance and reports the result from messages.yml, and
 * "info" lists heap and processor figures. Senders that are not players are refused before any
 * other check, and players without any of the permissions are passed to Perms.sinPermisos.
 */
package me.RenviRio.UltraLobbyServer.lagPrevent;

import java.util.List;

import me.RenviRio.UltraLobbyServer.Main;
import me.RenviRio.UltraLobbyServer.utils.Perms;
import me.RenviRio.UltraLobbyServer.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public class lagCommands implements CommandExecutor{
	
	private Main plugin;
	 public lagCommands(Main pl) {
	 this.plugin = pl;
	 }
	
	/**
	 * lagUtilities keeps no state, so this single instance serves every command call.
	 */
	lagUtilities lagu = new lagUtilities();
	
	@SuppressWarnings("deprecation")
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		// Only players can use /lagp; the console and command blocks are turned away.
		if (!(sender instanceof Player)) {
			sender.sendMessage("§cYou have to be a player to use this command!");
			return true;
		}
		Player player = (Player) sender;
		
		if(cmd.getName().equalsIgnoreCase("lagp")){
		// Any one of the three permissions grants access to every subcommand.
		if ((player.hasPermission(Perms.lagMonitor))||(player.hasPermission(Perms.admin))||(player.hasPermission(Perms.all))){
			
			// The argument count picks the branch. Zero shows help, three handles clear or unload,
			// and one handles "info". Any other count or word falls through without a reply.
			if(args.length == 0){
				player.sendMessage("§a§lLag Prevention §m>-------------");
				player.sendMessage("");
				player.sendMessage("§4(Optional) §7- §4<Obligatory>");
				player.sendMessage("§6/lagp §7- §aShow help");
				player.sendMessage("§6/lagp info §7- §aShow system info");
				player.sendMessage("§6/lagp clear entities (<world> - all) §7- §aRemove all entities in a world");
				player.sendMessage("§6/lagp unload chunks (<world> - all) §7- §aUnload unused chunks in a world");
				player.sendMessage("");
				player.sendMessage("§a§l§m------------------------------");
			}else
			
			//lagp clear entities world
			if(args.length == 3){
                // With three arguments, only the "clear entities" form removes anything. A first
                // word other than clear or unload, or a clear with a second word other than
                // entities, gets no reply.
                if(args[0].equalsIgnoreCase("clear")){
                    if(args[1].equalsIgnoreCase("entities")){
                        if(args[2].equalsIgnoreCase("all")){
                            for(World world : Bukkit.getServer().getWorlds()){
                            	lagu.removeEntities(world);
                            }
                            // For "all", the reply reports how many worlds were cleared, not how
                            // many entities. For example, three loaded worlds give <wamount> = 3.
                            plugin.mensaje(player, plugin.config().getString("messages.yml", "lagMonitor.Entities.allWorlds").replaceAll("<wamount>", String.valueOf(Bukkit.getServer().getWorlds().size())));
                            return true;
                        }else{
                            String worldSelected = args[2];
                            World world = Bukkit.getWorld(worldSelected);
                            if(world != null){
                            	// <amount> counts the entities listed before removal that are no
                            	// longer valid afterwards, i.e. those removed.
                            	List<Entity> entities = world.getEntities();
                            	lagu.removeEntities(world);
                            	int removed = 0;
                            	for(Entity entity : entities){
                            		// An entity that has been removed is no longer valid. For
                            		// example, 10 listed entities of which 4 monsters and 2 items
                            		// were removed give removed = 6.
                            		if(!entity.isValid()) removed++;
                            	}
                                plugin.mensaje(player, plugin.config().getString("messages.yml", "lagMonitor.Entities.removeFromWorld").replaceAll("<world>", world.getName()).replaceAll("<amount>", String.valueOf(removed)));
                            }else{
                                // Unknown world names are echoed back literally through the
                                // noExists message.
                                plugin.mensaje(player, plugin.config().getString("messages.yml", "lagMonitor.World.noExists").replace("<world>", worldSelected));
                            }
                        }
                    }
                }else
                    
                    //lagp unload chunks world
                    if(args[0].equalsIgnoreCase("unload")){
                        if(args[1].equalsIgnoreCase("chunks")){
                            if(args[2].equalsIgnoreCase("all")){
                            	player.sendMessage("§cBuged. Working on it!");
                            }else{
                            	player.sendMessage("§cBuged. Working on it!");
                            }
                        }
                    }
                }else
                
                //lagp info
                if((args.length == 1)&&(args[0].equalsIgnoreCase("info"))){
					for(String msg : plugin.config().getListString("messages.yml", "lagMonitor.systemInfo")){
						// The runtime figures are queried again for every line of the list, so the
						// lines of one reply may show slightly different free or used RAM.
						msg = msg.replaceAll("<freeram>", String.valueOf(lagu.getFreeRam()));
						msg = msg.replaceAll("<maxram>",String.valueOf(lagu.getMaxRam()));
						msg = msg.replaceAll("<usedram>", String.valueOf(lagu.getUsedRam()));
						msg = msg.replaceAll("<processors>", String.valueOf(lagu.processors()));
						player.sendMessage(Utils.color(msg));
					}
					return true;
				}
			}else{
				Perms.sinPermisos(player);
			}
		}
		// Every path returns true, including unmatched forms such as "/lagp foo", so Bukkit never
		// prints the command's usage string.
		return true;
	}
}
