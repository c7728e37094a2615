/*
 * Sends a message to one player's action bar, turning the legacy colour codes in the text into
 * chat components first.
 */
package me.RenviRio.UltraLobbyServer.apis;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.entity.Player;

public class ActionBarAPI {

	public static void sendActionBar(Player player, String message) {
		player.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(message));
	}
}
