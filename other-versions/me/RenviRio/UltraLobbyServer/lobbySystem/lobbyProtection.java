/*
 * Cancels disruptive events in the worlds listed under enabledWorld in config.yml. Players without
 * the bypass permission cannot break blocks, place blocks or drop items there, and each of these
 * can send an optional message. Explosions, burning blocks, weather changes, fall and fire damage
 * to players, and player-versus-player hits are blocked for everyone. Each feature has its own
 * switch in lobbyProtection.yml, and every handler reads its switch and the world list through the
 * plugin's config accessor on each event.
 */
package me.RenviRio.UltraLobbyServer.lobbySystem;

import me.RenviRio.UltraLobbyServer.Main;
import me.RenviRio.UltraLobbyServer.utils.Perms;
import me.RenviRio.UltraLobbyServer.utils.Utils;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockBurnEvent;
import org.bukkit.event.block.BlockExplodeEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.weather.WeatherChangeEvent;

public class lobbyProtection implements Listener{
	
	private Main plugin;
	 public lobbyProtection(Main pl) {
	 this.plugin = pl;
	 }
	 
	 //Prevent Block Breaks
		@EventHandler
		public void preventBreakBlocks(BlockBreakEvent e){
			Player player = e.getPlayer();
				
		if(plugin.config().getBoolean("lobbyProtection.yml", "Prevent.breakBlocks.settings.enabled")){
			if(!player.hasPermission(Perms.bypass)){
			// World names match case-insensitively. A world listed twice cancels the event again
			// and sends the message twice.
			for (String world : plugin.config().getListString("config.yml", "enabledWorld")){
				if(player.getWorld().getName().equalsIgnoreCase(world)){
					e.setCancelled(true);
					
					if(plugin.config().getBoolean("lobbyProtection.yml", "Prevent.breakBlocks.settings.message")){
						String msg = Utils.color(plugin.config().getString("lobbyProtection.yml", "Prevent.breakBlocks.message"));
						plugin.mensaje(player, msg);
					}
				}
			}
		}
		}
	  }
		
		//Prevent Block Place
			@EventHandler
			public void preventPlaceBlocks(BlockPlaceEvent e){
				Player player = e.getPlayer();
					
			if(plugin.config().getBoolean("lobbyProtection.yml", "Prevent.placeBlocks.settings.enabled")){
				if(!player.hasPermission(Perms.bypass)){
				// The same switch, bypass and world checks as block breaking apply, using the
				// placeBlocks keys.
				for (String world : plugin.config().getListString("config.yml", "enabledWorld")){
					if(player.getWorld().getName().equalsIgnoreCase(world)){
						e.setCancelled(true);
						
						if(plugin.config().getBoolean("lobbyProtection.yml", "Prevent.placeBlocks.settings.message")){
							String msg = Utils.color(plugin.config().getString("lobbyProtection.yml", "Prevent.placeBlocks.message"));
							plugin.mensaje(player, msg);
						}
					}
				}
			}
			}
		  }
			
			//Prevent Drop Items
				@EventHandler
				public void preventDropItems(PlayerDropItemEvent e){
					Player player = e.getPlayer();
						
				if(plugin.config().getBoolean("lobbyProtection.yml", "Prevent.dropItems.settings.enabled")){
					if(!player.hasPermission(Perms.bypass)){
					for (String world : plugin.config().getListString("config.yml", "enabledWorld")){
						if(player.getWorld().getName().equalsIgnoreCase(world)){
							// Cancelling the drop keeps the item in the player's inventory.
							e.setCancelled(true);
							
							if(plugin.config().getBoolean("lobbyProtection.yml", "Prevent.dropItems.settings.message")){
								String msg = Utils.color(plugin.config().getString("lobbyProtection.yml", "Prevent.dropItems.message"));
								plugin.mensaje(player, msg);
							}
						}
					}
				}
				}
			  }
				
				//Prevent Explosions
					@EventHandler
					public void preventExplosions(BlockExplodeEvent e){
						
						for (String world : plugin.config().getListString("config.yml", "enabledWorld")){
						// Unlike the player events, no bypass applies here, and the enabled switch
						// is checked inside the loop once per listed world. Both explosion
						// handlers share the explosions switch.
						if((e.getBlock().getWorld().getName().equalsIgnoreCase(world))&&(plugin.config().getBoolean("lobbyProtection.yml", "Prevent.explosions.settings.enabled"))){
							
							e.setCancelled(true);
						}
					}
				  }
					
					//Prevent Entity Explosions
					@EventHandler
					public void preventEntityExplosions(EntityExplodeEvent e){
						
						for (String world : plugin.config().getListString("config.yml", "enabledWorld")){
						// Entity explosions, such as creepers or primed TNT, are matched by the
						// exploding entity's world.
						if((e.getEntity().getWorld().getName().equalsIgnoreCase(world))&&(plugin.config().getBoolean("lobbyProtection.yml", "Prevent.explosions.settings.enabled"))){
							
							e.setCancelled(true);
						}
					}
				  }
		
				//Prevent Fire
					@EventHandler
					public void preventFire(BlockBurnEvent e){
						
						for (String world : plugin.config().getListString("config.yml", "enabledWorld")){
						// BlockBurnEvent fires when fire destroys a block, so cancelling it keeps
						// the block.
						if((e.getBlock().getWorld().getName().equalsIgnoreCase(world))&&(plugin.config().getBoolean("lobbyProtection.yml", "Prevent.fire.settings.enabled"))){
							
							e.setCancelled(true);
						}
					}
				  }
				//Prevent weather
					@EventHandler
					public void preventWeather(WeatherChangeEvent e){
						
						for (String world : plugin.config().getListString("config.yml", "enabledWorld")){
						// Every weather change is cancelled, including a change back to clear
						// weather.
						if((e.getWorld().getName().equalsIgnoreCase(world))&&(plugin.config().getBoolean("lobbyProtection.yml", "Prevent.weather.settings.enabled"))){
							
							e.setCancelled(true);
						}
					}
				  }

		
					//Prevent Fall Damage
		@EventHandler
		public void preventFallDamage(EntityDamageEvent e){
			
			// Only players are protected, so mobs still take fall damage.
			if(!(e.getEntity() instanceof Player)){
				return;
			}
			
			for (String world : plugin.config().getListString("config.yml", "enabledWorld")){
			if((e.getEntity().getWorld().getName().equalsIgnoreCase(world))&&(plugin.config().getBoolean("lobbyProtection.yml", "Prevent.damage.fallDamage.enabled"))){
			if(e.getCause() == EntityDamageEvent.DamageCause.FALL){
				e.setCancelled(true);
			}
			}
		}
	  }
		
		//Prevent Fire Damage
		@EventHandler
		public void preventFireDamage(EntityDamageEvent e){
			
			if(!(e.getEntity() instanceof Player)){
				return;
			}
			
			for (String world : plugin.config().getListString("config.yml", "enabledWorld")){
			if((e.getEntity().getWorld().getName().equalsIgnoreCase(world))&&(plugin.config().getBoolean("lobbyProtection.yml", "Prevent.damage.fire.enabled"))){
			// Only the FIRE cause is matched. FIRE_TICK and LAVA are separate causes and still
			// deal damage.
			if(e.getCause() == EntityDamageEvent.DamageCause.FIRE){
				e.setCancelled(true);
			}
		}
	  }
		}
		
		//Prevent Pvp
		@EventHandler
		public void preventPvp(EntityDamageByEntityEvent e){
						
			// Unlike the fall and fire handlers, there is no early return here. The world check
			// runs for any damaged entity before the player test.
			for (String world : plugin.config().getListString("config.yml", "enabledWorld")){
			if((e.getEntity().getWorld().getName().equalsIgnoreCase(world))&&(plugin.config().getBoolean("lobbyProtection.yml", "Prevent.damage.pvp.enabled"))){
			// Only direct player-on-player hits count. An arrow shot by a player has the arrow as
			// its damager, so that hit is not cancelled.
			if((e.getEntity() instanceof Player)&&(e.getDamager() instanceof Player)){
				e.setCancelled(true);
				
				if(plugin.config().getBoolean("lobbyProtection.yml", "Prevent.damage.pvp.msgEnabled")){
					String msg = Utils.color(plugin.config().getString("lobbyProtection.yml", "Prevent.damage.pvp.message"));
					// The warning goes to the attacker. The cast holds because the damager was
					// just checked to be a Player.
					plugin.mensaje((Player)e.getDamager(), msg);
				}
			}
		}
		}
				
  }
				
}
