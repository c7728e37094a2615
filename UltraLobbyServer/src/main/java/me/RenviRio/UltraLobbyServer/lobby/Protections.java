/*
 * Cancels protected actions in the one world named by Lobby.world in the lobby file, compared
 * without case. Block breaking and placing, item drops and pickups, and sign edits are blocked
 * only for non-operators. Damage to any entity, item-frame right-clicks, hanging breaks, ignition
 * and weather changes are blocked for everyone. The world name is read from the lobby config on
 * every event rather than cached.
 */
package me.RenviRio.UltraLobbyServer.lobby;

import me.RenviRio.UltraLobbyServer.Main;
import me.RenviRio.UltraLobbyServer.utils.Utils;

import org.bukkit.entity.ItemFrame;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockIgniteEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityDamageByBlockEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.hanging.HangingBreakByEntityEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.weather.WeatherChangeEvent;

public class Protections implements Listener
{
	/**
	 * Used only to reach the lobby config.
	 */
	private Main plugin;
	
	public Protections(Main pl)
	{
		plugin = pl;
		Utils.debug("Protections loaded");
		Utils.debug("El mundo es: "+plugin.config().getLobby().getString("Lobby.world"));
	}
	
	@EventHandler
	public void blockBreak(BlockBreakEvent e)
	{
		Utils.debug("block break");
		// If Lobby.world is missing, getString returns null and equalsIgnoreCase(null) is false,
		// so nothing is protected.
		if(e.getPlayer().getWorld().getName().equalsIgnoreCase(plugin.config().getLobby().getString("Lobby.world")))
		{
			Utils.debug("El mundo es: "+plugin.config().getLobby().getString("Lobby.world"));
			// Operators bypass the check; anyone else has the break cancelled.
			if(!e.getPlayer().isOp())
			{
				Utils.debug("No es op");
				e.setCancelled(true);
				Utils.debug("Se cancelo");
			}
			// Logged for every break in the lobby world, whether or not it was cancelled.
			Utils.debug("No se bloquea");
		}
	}
	
	@EventHandler
	public void blockPlace(BlockPlaceEvent e)
	{
		if(e.getPlayer().getWorld().getName().equalsIgnoreCase(plugin.config().getLobby().getString("Lobby.world")))
		{
			if(!e.getPlayer().isOp())
			{
				e.setCancelled(true);
			}
		}	
	}
	
	@EventHandler
	public void drop(PlayerDropItemEvent e)
	{
		if(e.getPlayer().getWorld().getName().equalsIgnoreCase(plugin.config().getLobby().getString("Lobby.world")))
		{
			if(!e.getPlayer().isOp())
			{
				e.setCancelled(true);
			}
		}	
	}
	
	@EventHandler
	public void pickup(PlayerPickupItemEvent e)
	{
		if(e.getPlayer().getWorld().getName().equalsIgnoreCase(plugin.config().getLobby().getString("Lobby.world")))
		{
			if(!e.getPlayer().isOp())
			{
				e.setCancelled(true);
			}
		}	
	}
	
	@EventHandler
	public void damageByEntity(EntityDamageByEntityEvent e)
	{
		// The damaged entity's world decides, and the event is cancelled for players and mobs
		// alike, whoever the damager is.
		if(e.getEntity().getWorld().getName().equalsIgnoreCase(plugin.config().getLobby().getString("Lobby.world")))
		{
			e.setCancelled(true);
		}
	}
	
	@EventHandler
	public void damageByBlock(EntityDamageByBlockEvent e)
	{
		if(e.getEntity().getWorld().getName().equalsIgnoreCase(plugin.config().getLobby().getString("Lobby.world")))
		{
			e.setCancelled(true);
		}
	}
	
	@EventHandler
	public void damage(EntityDamageEvent e)
	{
		// Covers every damage cause, such as falling, not only hits from entities or blocks.
		if(e.getEntity().getWorld().getName().equalsIgnoreCase(plugin.config().getLobby().getString("Lobby.world")))
		{
			e.setCancelled(true);
		}
	}
	
	@EventHandler
	public void interact(PlayerInteractEntityEvent e)
	{
		if(e.getPlayer().getWorld().getName().equalsIgnoreCase(plugin.config().getLobby().getString("Lobby.world")))
		{
			// Only item frames are guarded; right-clicks on other entities go through.
			if(e.getRightClicked() instanceof ItemFrame)
			{
				e.setCancelled(true);
			}
		}
	}
	
	@EventHandler
	public void hanging(HangingBreakByEntityEvent e)
	{
		if(e.getEntity().getWorld().getName().equalsIgnoreCase(plugin.config().getLobby().getString("Lobby.world")))
		{
			// Unlike block breaking, this is cancelled for operators too.
			e.setCancelled(true);
		}
	}
	
	@EventHandler
	public void sign(SignChangeEvent e)
	{
		if(e.getPlayer().getWorld().getName().equalsIgnoreCase(plugin.config().getLobby().getString("Lobby.world")))
		{
			if(!e.getPlayer().isOp())
			{
				e.setCancelled(true);
			}
		}	
	}
	
	@EventHandler
	public void ignite(BlockIgniteEvent e)
	{
		// The block's world decides, so ignition is stopped whatever its source, not only when a
		// player lights it.
		if(e.getBlock().getWorld().getName().equalsIgnoreCase(plugin.config().getLobby().getString("Lobby.world")))
		{
			e.setCancelled(true);
		}
	}
	
	@EventHandler
	public void weather(WeatherChangeEvent e)
	{
		if(e.getWorld().getName().equalsIgnoreCase(plugin.config().getLobby().getString("Lobby.world")))
		{
			// Cancelling every weather change, including a return to clear, keeps the lobby
			// weather as it is.
			e.setCancelled(true);
		}
	}
}
