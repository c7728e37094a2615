/*
 * Stops chat from players whose User record has chat blocked: the message is cancelled and the
 * sender gets the Chat.blocked.hasBlocked language text instead.
 */
package me.RenviRio.UltraLobbyServer.events;

import me.RenviRio.UltraLobbyServer.Main;
import me.RenviRio.UltraLobbyServer.objects.User;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatEvents implements Listener {

	private Main plugin;

	public ChatEvents(Main pl) {
		this.plugin = pl;
	}

	@EventHandler
	public void blockChat(AsyncPlayerChatEvent e) {
		// The record is looked up by UUID, as loaded by the join handler.
		User player = plugin.getUserManager().getPlayer(e.getPlayer().getUniqueId());
		if (player.hasChatBlocked()) {
			e.setCancelled(true);
			player.sendMessage(plugin.config().getLang().getString("Chat.blocked.hasBlocked"), true);
		}
	}

}
