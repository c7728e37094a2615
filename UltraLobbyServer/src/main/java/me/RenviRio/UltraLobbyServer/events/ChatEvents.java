/*
 * Cancels a chat message when its sender's User has chat blocked and lacks the bypass permission,
 * then sends that player the lang text for blocked chat.
 */
package me.RenviRio.UltraLobbyServer.events;

import me.RenviRio.UltraLobbyServer.Main;
import me.RenviRio.UltraLobbyServer.objects.User;
import me.RenviRio.UltraLobbyServer.utils.Perms;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatEvents implements Listener {
	
	private Main plugin;
	
	public ChatEvents(Main pl) {
		this.plugin = pl;
	}

	@EventHandler
	public void blockChat(final AsyncPlayerChatEvent e) {
		final User player = plugin.getUserManager().getPlayer(e.getPlayer().getUniqueId());
		// Only Perms.bypass lets a blocked user through here; the master permission is not
		// checked.
		if (player.hasChatBlocked() && !(player.hasPermission(Perms.bypass))) {
			e.setCancelled(true);
			player.sendMessage(plugin.config().getLang().getString("Chat.blocked.hasBlocked"), true);
		}
	}
	
}
