/*
 * Shows a title and subtitle to one player, reordering the arguments into the order the Bukkit
 * call takes.
 */
package me.RenviRio.UltraLobbyServer.apis;

import org.bukkit.entity.Player;

public class TitleAPI {

	/**
	 * Times are in ticks.
	 */
	public static void sendTitle(Player player, int fadeIn, int stay, int fadeOut, String title, String subtitle) {
		player.sendTitle(title, subtitle, fadeIn, stay, fadeOut);
	}
}
