/*
 * Keeps a player's tab-list header and footer live. A per-player repeating task reads the Header
 * and Footer templates from the tab config on each run, fills the placeholders with current values
 * and hands both strings to TabAPI. Nothing is cached between runs, so edits to the templates show
 * up on the next tick.
 */
package me.RenviRio.UltraLobbyServer.customTab;

import me.RenviRio.UltraLobbyServer.Main;
import me.RenviRio.UltraLobbyServer.apis.TabAPI;
import me.RenviRio.UltraLobbyServer.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class TabHeaderFooter {

	private Main plugin;

	public TabHeaderFooter(Main pl) {
		this.plugin = pl;
	}

	/**
	 * Starts a repeating task that rebuilds the header and footer every tick (delay 0, period 1),
	 * so ping, online count and rank stay current. It stops once the player has left.
	 */
	public void setTab(Player player) {
		new BukkitRunnable() {
			public void run() {
				// Checked first, so a departed player's task ends before any lookup or send
				// touches that player.
				if (!player.isOnline()) { cancel(); return; }
				String header = Utils.color(plugin.config().getTab().getString("Header"));
				// Colour codes are applied to the template before placeholders are filled. Each
				// numbered token is matched together with its closing bracket, so the <1> pass
				// leaves "<10>" intact, and "<10>" only becomes ┛ in its own later pass. <l> turns
				// into a line break.
				header = header.replaceAll("<player>", player.getName())
						.replaceAll("<rank>", plugin.getDependencies().getPermissions().getPrimaryGroup(player))
						.replaceAll("<ping>", String.valueOf(Utils.getPing(player)))
						.replaceAll("<max>", String.valueOf(Bukkit.getServer().getMaxPlayers()))
						.replaceAll("<online>", String.valueOf(Bukkit.getServer().getOnlinePlayers().size()))
						.replaceAll("<1>", "»").replaceAll("<2>", "«").replaceAll("<3>", "▅").replaceAll("<4>", "♦")
						.replaceAll("<5>", "┏ ").replaceAll("<6>", "┓").replaceAll("<7>", "─").replaceAll("<8>", "┃")
						.replaceAll("<9>", "┗").replaceAll("<10>", "┛").replaceAll("<l>", "\n");
				String footer = Utils.color(plugin.config().getTab().getString("Footer"));
				footer = footer.replaceAll("<player>", player.getName())
						.replaceAll("<rank>", plugin.getDependencies().getPermissions().getPrimaryGroup(player))
						.replaceAll("<ping>", String.valueOf(Utils.getPing(player)))
						.replaceAll("<max>", String.valueOf(Bukkit.getServer().getMaxPlayers()))
						.replaceAll("<online>", String.valueOf(Bukkit.getServer().getOnlinePlayers().size()))
						.replaceAll("<1>", "»").replaceAll("<2>", "«").replaceAll("<3>", "▅").replaceAll("<4>", "♦")
						.replaceAll("<5>", "┏ ").replaceAll("<6>", "┓").replaceAll("<7>", "─").replaceAll("<8>", "┃")
						.replaceAll("<9>", "┗").replaceAll("<10>", "┛").replaceAll("<l>", "\n");
				TabAPI.sendTablist(player, header, footer);
			}
		}.runTaskTimer(plugin, 0L, 1L);
	}
}
