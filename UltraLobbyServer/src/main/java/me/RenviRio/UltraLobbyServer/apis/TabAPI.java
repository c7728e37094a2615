/*
 * Sets the header and footer shown above and below one player's tab list.
 */
package me.RenviRio.UltraLobbyServer.apis;

import org.bukkit.entity.Player;

public class TabAPI {

	public static void sendTablist(Player player, String header, String footer) {
		player.setPlayerListHeaderFooter(header, footer);
	}
}
