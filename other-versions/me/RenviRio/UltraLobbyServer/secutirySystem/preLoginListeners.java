/*
 * Stops players who are not in the security system's allowed list from moving, chatting, picking
 * up or dropping items, and breaking or placing blocks, and tells each joining player whether to
 * register or log in. Every handler runs at HIGHEST priority and asks
 * plugin.getSecurity().isAllowed, so the block lasts until the login or register command adds the
 * player to that list.
 */
package me.RenviRio.UltraLobbyServer.secutirySystem;

import me.RenviRio.UltraLobbyServer.Main;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;

public class preLoginListeners implements Listener {

	private Main plugin;
	
	public preLoginListeners(Main pl) {
		plugin = pl;
	}
	
	@EventHandler(priority = EventPriority.HIGHEST)
	public void move(PlayerMoveEvent e) {
		Player player = e.getPlayer();
		if (!plugin.getSecurity().isAllowed(player)) {
			// Only a change of position is undone; turning the head alone passes, so a move from
			// (10,64,5) to (10,64,5) with a new yaw leaves the player alone.
			if (e.getFrom().getX() != e.getTo().getX() || e.getFrom().getY() != e.getTo().getY() || e.getFrom().getZ() != e.getTo().getZ()) {
				Location loc = e.getFrom();
	            // Sending the player back to the from point but with the to direction undoes the
	            // step while keeping the camera turn the player made.
	            e.getPlayer().teleport(loc.setDirection(e.getTo().getDirection()));
			}
		}
	}
	
	@EventHandler(priority = EventPriority.HIGHEST)
	public void talk(AsyncPlayerChatEvent e) {
		Player player = e.getPlayer();
		if (!plugin.getSecurity().isAllowed(player)) {
			// Cancelling stops the message from being broadcast; the sender only gets the login
			// prompt.
			e.setCancelled(true);
			plugin.mensaje(player, plugin.config().getMessages().getString("loginSystem.General.login"));
		}
	}
	
	@EventHandler(priority = EventPriority.HIGHEST)
	public void pick(PlayerPickupItemEvent e) {
		Player player = e.getPlayer();
		if (!plugin.getSecurity().isAllowed(player)) {
			// Pickup, drop, block break and block place all follow this same cancel-and-prompt
			// pattern.
			e.setCancelled(true);
			plugin.mensaje(player, plugin.config().getMessages().getString("loginSystem.General.login"));
		}
	}
	
	@EventHandler(priority = EventPriority.HIGHEST)
	public void drop(PlayerDropItemEvent e) {
		Player player = e.getPlayer();
		if (!plugin.getSecurity().isAllowed(player)) {
			e.setCancelled(true);
			plugin.mensaje(player, plugin.config().getMessages().getString("loginSystem.General.login"));
		}
	}
	@EventHandler(priority = EventPriority.HIGHEST)
	public void breakB(BlockBreakEvent e) {
		Player player = e.getPlayer();
		if (!plugin.getSecurity().isAllowed(player)) {
			e.setCancelled(true);
			plugin.mensaje(player, plugin.config().getMessages().getString("loginSystem.General.login"));
		}
	}
	@EventHandler(priority = EventPriority.HIGHEST)
	public void place(BlockPlaceEvent e) {
		Player player = e.getPlayer();
		if (!plugin.getSecurity().isAllowed(player)) {
			e.setCancelled(true);
			plugin.mensaje(player, plugin.config().getMessages().getString("loginSystem.General.login"));
		}
	}
	
	@EventHandler(priority = EventPriority.HIGHEST)
	public void join(PlayerJoinEvent e) {
		Player player = e.getPlayer();
		// A player counts as registered here only when a password is stored under
		// playersRegistered.<name>.password.
		if (plugin.getDB().get().getString("playersRegistered." + player.getName() + ".password") == null) {
			plugin.mensaje(player, plugin.config().getMessages().getString("loginSystem.General.register"));
		} else {
			plugin.mensaje(player, plugin.config().getMessages().getString("loginSystem.General.login"));
		}
	}
	
}
