/*
 * Announces a player's departure from templates in the events file, picking a VIP template list or
 * a single normal template from config flags and the leaver's permission. It can also push an
 * action-bar line to everyone online, then logs the departure with a timestamp and unloads the
 * user.
 */
package me.RenviRio.UltraLobbyServer.events;

import java.text.SimpleDateFormat;
import java.util.Date;

import me.RenviRio.UltraLobbyServer.Main;
import me.RenviRio.UltraLobbyServer.apis.ActionBarAPI;
import me.RenviRio.UltraLobbyServer.objects.User;
import me.RenviRio.UltraLobbyServer.utils.Perms;
import me.RenviRio.UltraLobbyServer.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerQuit implements Listener {

	/**
	 * Gives access to the user manager, the config files and the permissions dependency.
	 */
	private Main plugin;

	public PlayerQuit(Main pl) {
		plugin = pl;
	}

	@EventHandler
	public void quit(PlayerQuitEvent e) {
		// The user is looked up first and unloaded only at the end, since every template below
		// reads name, ping and group from it.
		User player = plugin.getUserManager().getPlayer(e.getPlayer().getUniqueId());
		FileConfiguration config = plugin.config().getConfig();
		FileConfiguration events = plugin.config().getEvents();
		if (config.getBoolean("Settings.events.PlayerQuitEvent.broadcast.enabled")) {
			for (User players : plugin.getUserManager().getPlayers()) {
				// Both checks depend only on the leaving player, so every recipient in the loop
				// takes the same branch.
				if (config.getBoolean("Settings.events.PlayerQuitEvent.broadcast.vipUser")) {
					if (player.hasPermission(Perms.vip)) {
						for (String msg : events.getStringList("onQuit.broadcast.vipUser")) {
							// Name and rank go in through replace, so '$' and '\' in them stay
							// plain text.
							msg = msg.replaceAll("<1>", "»").replaceAll("<2>", "«").replaceAll("<3>", "▅")
									.replaceAll("<4>", "♦")
									.replaceAll("<ping>", String.valueOf(Utils.getPing(player.getPlayer())))
									.replaceAll("<max>", String.valueOf(Bukkit.getServer().getMaxPlayers()))
									.replaceAll("<online>", String.valueOf(Bukkit.getServer().getOnlinePlayers().size()))
									.replace("<player>", player.getPlayer().getDisplayName())
									.replace("<rank>", plugin.getDependencies().getPermissions().getPrimaryGroup(player.getPlayer()));
							players.sendMessage(msg, false);
							// Clearing the server's quit message keeps the default leave line from
							// showing beside the custom lines.
							e.setQuitMessage(null);
						}
					} else {
						String msg = events.getString("onQuit.broadcast.normalUser").replaceAll("<1>", "»")
								.replaceAll("<2>", "«").replaceAll("<3>", "▅").replaceAll("<4>", "♦")
								.replaceAll("<ping>", String.valueOf(Utils.getPing(player.getPlayer())))
								.replaceAll("<max>", String.valueOf(Bukkit.getServer().getMaxPlayers()))
								.replaceAll("<online>", String.valueOf(Bukkit.getServer().getOnlinePlayers().size()))
								.replace("<player>", player.getPlayer().getDisplayName())
								.replace("<rank>", plugin.getDependencies().getPermissions().getPrimaryGroup(player.getPlayer()));
						// For a non-VIP leaver the colour-translated text becomes the server's own
						// quit message instead of being sent user by user.
						e.setQuitMessage(Utils.color(msg));
					}
				} else {
					String msg = events.getString("onQuit.broadcast.normalUser");
					msg = msg.replaceAll("<1>", "»").replaceAll("<2>", "«").replaceAll("<3>", "▅")
							.replaceAll("<4>", "♦")
							.replaceAll("<ping>", String.valueOf(Utils.getPing(player.getPlayer())))
							.replaceAll("<max>", String.valueOf(Bukkit.getServer().getMaxPlayers()))
							.replaceAll("<online>", String.valueOf(Bukkit.getServer().getOnlinePlayers().size()))
							.replace("<player>", player.getPlayer().getDisplayName())
							.replace("<rank>", plugin.getDependencies().getPermissions().getPrimaryGroup(player.getPlayer()));
					// With the VIP flag off, the quit message keeps its default value.
					players.sendMessage(msg, false);
				}
			}
		} else {
			// With broadcasting off, no leave line is shown at all.
			e.setQuitMessage(null);
		}

		if (config.getBoolean("Settings.events.PlayerQuitEvent.actionbar.enabled")) {
			// Colour codes are translated before placeholders are filled, so codes inside the name
			// or rank are left as they are.
			String msg = Utils.color(events.getString("onQuit.actionBar"));
			// The "<1>" pattern does not match inside "<10>", because the character after 1 is 0,
			// not '>', so "<10>" still becomes ┛.
			msg = msg.replace("<player>", player.getPlayer().getDisplayName())
					.replace("<rank>", plugin.getDependencies().getPermissions().getPrimaryGroup(player.getPlayer()))
					.replaceAll("<ping>", String.valueOf(Utils.getPing(player.getPlayer())))
					.replaceAll("<max>", String.valueOf(Bukkit.getServer().getMaxPlayers()))
					.replaceAll("<online>", String.valueOf(Bukkit.getServer().getOnlinePlayers().size()))
					.replaceAll("<1>", "»").replaceAll("<2>", "«").replaceAll("<3>", "▅").replaceAll("<4>", "♦")
					.replaceAll("<5>", "┏ ").replaceAll("<6>", "┓").replaceAll("<7>", "─").replaceAll("<8>", "┃")
					.replaceAll("<9>", "┗").replaceAll("<10>", "┛");
			for (Player players : Bukkit.getOnlinePlayers()) {
				ActionBarAPI.sendActionBar(players, msg);
			}
		}

		// The key looks like "player_left.dd/MM/yyyy HH:mm:ss"; two quits in the same second write
		// the same key, and the later name replaces the earlier.
		plugin.config().getLog().set(
				"player_left." + new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()),
				player.getName());
		plugin.config().saveLog();
		plugin.getUserManager().unloadPlayer(player.getUUID());
	}

}
