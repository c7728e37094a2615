/*
 * Runs the join sequence at HIGHEST priority. It registers the joiner's User, then sends the join
 * broadcast, the MOTD lines, a title and subtitle, the custom tab, and personal and global action
 * bars, each behind its own config switch. After that it teleports the player to the lobby spot,
 * applies the name tag on the next tick, runs the update check for permitted users and logs the
 * join. All these texts are filled the same way: <player>, <rank> from the permissions
 * dependency's primary group, <ping>, <max>, <online>, and numbered tokens such as <1> that become
 * fixed symbol characters.
 */
package me.RenviRio.UltraLobbyServer.events;

import java.text.SimpleDateFormat;
import java.util.Date;

import me.RenviRio.UltraLobbyServer.Main;
import me.RenviRio.UltraLobbyServer.apis.ActionBarAPI;
import me.RenviRio.UltraLobbyServer.apis.TitleAPI;
import me.RenviRio.UltraLobbyServer.chat.NameTabFormat;
import me.RenviRio.UltraLobbyServer.customTab.TabHeaderFooter;
import me.RenviRio.UltraLobbyServer.objects.User;
import me.RenviRio.UltraLobbyServer.utils.Perms;
import me.RenviRio.UltraLobbyServer.utils.UpdateChecker;
import me.RenviRio.UltraLobbyServer.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerTeleportEvent;

public class PlayerJoin implements Listener {
	
	private Main plugin;
	
	public PlayerJoin(Main pl) {
		this.plugin = pl;
	}
	
	
	@EventHandler(priority = EventPriority.HIGHEST)
	public void join(final PlayerJoinEvent e) {
		// config holds the on/off switches and title timings, and events holds the message texts.
		final FileConfiguration config = plugin.config().getConfig();
		final FileConfiguration events = plugin.config().getEvents();
		// loadPlayer has to run before the lookup on the next line so that a User exists for this
		// player. That lookup goes by name, while the chat listener and the commands later fetch
		// the same User by UUID.
		plugin.getUserManager().loadPlayer(e.getPlayer().getUniqueId());
		final User player = plugin.getUserManager().getPlayerByName(e.getPlayer().getName());
		
		if (plugin.config().getConfig().getBoolean("Settings.events.PlayerJoinEvent.broadcast.enabled")) {
			Utils.debug("PlayerJoinEvent is enabled!");
			// The loop runs once per User held by the manager. What it does depends on the vipUser
			// switch and on whether the joiner, not the recipient, has Perms.vip.
			for (User players : plugin.getUserManager().getPlayers()) {
				//If user is a VIP or else
				if (plugin.config().getConfig().getBoolean("Settings.events.PlayerJoinEvent.broadcast.vipUser")) {
					if (player.hasPermission(Perms.vip)) {
						// For a VIP joiner each line of the vipUser list goes straight to the
						// current recipient and the Bukkit join message is cleared; if that list
						// is empty, nothing is sent and the default join message stays.
						for (String msg : plugin.config().getEvents().getStringList("onJoin.broadcast.vipUser")) {
							msg = msg.replaceAll("<1>", "\u00BB");
							msg = msg.replaceAll("<2>", "\u00AB");
							msg = msg.replaceAll("<3>", "\u2585");
							msg = msg.replaceAll("<4>", "\u2666");
							msg = msg.replaceAll("<ping>", String.valueOf(Utils.getPing(player.getPlayer())));
							msg = msg.replaceAll("<max>", String.valueOf(Bukkit.getServer().getMaxPlayers()));
							msg = msg.replaceAll("<online>", String.valueOf(Bukkit.getServer().getOnlinePlayers().size()));
							msg = msg.replaceAll("<player>", player.getPlayer().getDisplayName());
							msg = msg.replaceAll("<rank>", plugin.getDependencies().getPermissions().getPrimaryGroup(player.getPlayer()));							
							players.sendMessage(msg, false);
							e.setJoinMessage(null);
							Utils.debug("Worked");
						}
					} else {
						// For a non-VIP joiner with the VIP switch on, the normalUser text becomes
						// the Bukkit join message rather than a direct message. It is set again on
						// every pass of the loop, and the server announces the last value.
						String msg = plugin.config().getEvents().getString("onJoin.broadcast.normalUser");
						msg = msg.replaceAll("<1>", "\u00BB");
						msg = msg.replaceAll("<2>", "\u00AB");
						msg = msg.replaceAll("<3>", "\u2585");
						msg = msg.replaceAll("<4>", "\u2666");
						msg = msg.replaceAll("<ping>", String.valueOf(Utils.getPing(player.getPlayer())));
						msg = msg.replaceAll("<max>", String.valueOf(Bukkit.getServer().getMaxPlayers()));
						msg = msg.replaceAll("<online>", String.valueOf(Bukkit.getServer().getOnlinePlayers().size()));
						msg = msg.replaceAll("<player>", player.getPlayer().getDisplayName());
						msg = msg.replaceAll("<rank>", plugin.getDependencies().getPermissions().getPrimaryGroup(player.getPlayer()));
						e.setJoinMessage(Utils.color(msg));
						Utils.debug("Worked");
					}
				} else {
					// With the VIP switch off, every recipient gets the normalUser text directly
					// and the default join message is left in place.
					String msg = plugin.config().getEvents().getString("onJoin.broadcast.normalUser");
					msg = msg.replaceAll("<1>", "\u00BB");
					msg = msg.replaceAll("<2>", "\u00AB");
					msg = msg.replaceAll("<3>", "\u2585");
					msg = msg.replaceAll("<4>", "\u2666");
					msg = msg.replaceAll("<ping>", String.valueOf(Utils.getPing(player.getPlayer())));
					msg = msg.replaceAll("<max>", String.valueOf(Bukkit.getServer().getMaxPlayers()));
					msg = msg.replaceAll("<online>", String.valueOf(Bukkit.getServer().getOnlinePlayers().size()));
					msg = msg.replaceAll("<player>", player.getPlayer().getDisplayName());
					msg = msg.replaceAll("<rank>", plugin.getDependencies().getPermissions().getPrimaryGroup(player.getPlayer()));
					players.sendMessage(msg, false);
					Utils.debug("Worked");
				}
			}
		} else {
			// With the broadcast switch off, the default join message is removed and nothing else
			// is announced.
			e.setJoinMessage(null);
			Utils.debug("Worked");
		}
		
		if (config.getBoolean("Settings.events.PlayerJoinEvent.joinMOTD.enabled")) {
			Utils.debug("JoinMOTD worked");
			// Each line of the joinMOTD list is sent only to the joining player. '<10>' survives
			// the earlier <1> replacement because that pattern needs '>' right after the '1', so
			// '<10>' still reaches its own replacement.
			for (String motd : events.getStringList("onJoin.joinMOTD")) {
				motd = motd.replaceAll("<player>", player.getPlayer().getDisplayName());
				motd = motd.replaceAll("<rank>", plugin.getDependencies().getPermissions().getPrimaryGroup(player.getPlayer()));
				motd = motd.replaceAll("<1>", "\u00BB");
				motd = motd.replaceAll("<max>", String.valueOf(Bukkit.getServer().getMaxPlayers()));
				motd = motd.replaceAll("<online>", String.valueOf(Bukkit.getServer().getOnlinePlayers().size()));
				motd = motd.replaceAll("<2>", "\u00AB");
				motd = motd.replaceAll("<ping>", String.valueOf(Utils.getPing(player.getPlayer())));
				motd = motd.replaceAll("<3>", "\u2585");
				motd = motd.replaceAll("<4>", "\u2666");
				motd = motd.replaceAll("<5>", "\u250F ");
				motd = motd.replaceAll("<6>", "\u2513");
				motd = motd.replaceAll("<7>", "\u2500");
				motd = motd.replaceAll("<8>", "\u2503");
				motd = motd.replaceAll("<9>", "\u2517");
				motd = motd.replaceAll("<10>", "\u251b");
				player.sendMessage(motd, false);
				Utils.debug("Worked");
			}
		}
		
		if (config.getBoolean("Settings.events.PlayerJoinEvent.titleAndSubtitle.enabled")) {
			Utils.debug("Title worked");
			
			// Utils.color runs on the template before the placeholders are filled, so the
			// substituted values do not pass through it. The same holds for the subtitle and both
			// action bars.
			String title = Utils.color(plugin.config().getEvents().getString("onJoin.title.title"));
			title = title.replaceAll("<player>", player.getPlayer().getDisplayName());
			title = title.replaceAll("<rank>", plugin.getDependencies().getPermissions().getPrimaryGroup(player.getPlayer()));
			title = title.replaceAll("<1>", "\u00BB");
			title = title.replaceAll("<max>", String.valueOf(Bukkit.getServer().getMaxPlayers()));
			title = title.replaceAll("<online>", String.valueOf(Bukkit.getServer().getOnlinePlayers().size()));
			title = title.replaceAll("<2>", "\u00AB");
			title = title.replaceAll("<ping>", String.valueOf(Utils.getPing(player.getPlayer())));
			title = title.replaceAll("<3>", "\u2585");
			title = title.replaceAll("<4>", "\u2666");
			title = title.replaceAll("<5>", "\u250F ");
			title = title.replaceAll("<6>", "\u2513");
			title = title.replaceAll("<7>", "\u2500");
			title = title.replaceAll("<8>", "\u2503");
			title = title.replaceAll("<9>", "\u2517");
			title = title.replaceAll("<10>", "\u251b");
			
			String subtitle = Utils.color(plugin.config().getEvents().getString("onJoin.title.subtitle"));
			subtitle = subtitle.replaceAll("<player>", player.getPlayer().getDisplayName());
			subtitle = subtitle.replaceAll("<rank>", plugin.getDependencies().getPermissions().getPrimaryGroup(player.getPlayer()));
			subtitle = subtitle.replaceAll("<1>", "\u00BB");
			subtitle = subtitle.replaceAll("<ping>", String.valueOf(Utils.getPing(player.getPlayer())));
			subtitle = subtitle.replaceAll("<max>", String.valueOf(Bukkit.getServer().getMaxPlayers()));
			subtitle = subtitle.replaceAll("<online>", String.valueOf(Bukkit.getServer().getOnlinePlayers().size()));
			subtitle = subtitle.replaceAll("<2>", "\u00AB");
			subtitle = subtitle.replaceAll("<3>", "\u2585");
			subtitle = subtitle.replaceAll("<4>", "\u2666");
			subtitle = subtitle.replaceAll("<5>", "\u250F ");
			subtitle = subtitle.replaceAll("<6>", "\u2513");
			subtitle = subtitle.replaceAll("<7>", "\u2500");
			subtitle = subtitle.replaceAll("<8>", "\u2503");
			subtitle = subtitle.replaceAll("<9>", "\u2517");
			subtitle = subtitle.replaceAll("<10>", "\u251b");
			
			// The three timing ints are passed in the order fadeIn, stay, fadeOut, followed by the
			// filled title and subtitle.
			TitleAPI.sendTitle(player.getPlayer(), config.getInt("Settings.events.PlayerJoinEvent.titleAndSubtitle.fadeIn"),
					config.getInt("Settings.events.PlayerJoinEvent.titleAndSubtitle.stay"),
					config.getInt("Settings.events.PlayerJoinEvent.titleAndSubtitle.fadeOut"), title, subtitle);
			
		}
		
		if (config.getBoolean("Settings.customTab.enabled")) {
			// A new TabHeaderFooter is created on each join, and only the joining player's tab is
			// set.
			new TabHeaderFooter(plugin).setTab(player.getPlayer());
			
		}
		
		// The personal action bar goes to the joiner alone. The global one below uses the same
		// placeholders and goes to every player returned by getOnlinePlayers.
		if (config.getBoolean("Settings.events.PlayerJoinEvent.actionbar.personal")) {
			String msg = Utils.color(events.getString("onJoin.actionBar.personal"));
			msg = msg.replaceAll("<player>", player.getPlayer().getDisplayName());
			msg = msg.replaceAll("<rank>", plugin.getDependencies().getPermissions().getPrimaryGroup(player.getPlayer()));
			msg = msg.replaceAll("<ping>", String.valueOf(Utils.getPing(player.getPlayer())));
			msg = msg.replaceAll("<max>", String.valueOf(Bukkit.getServer().getMaxPlayers()));
			msg = msg.replaceAll("<online>", String.valueOf(Bukkit.getServer().getOnlinePlayers().size()));
			msg = msg.replaceAll("<1>", "\u00BB");
			msg = msg.replaceAll("<2>", "\u00AB");
			msg = msg.replaceAll("<3>", "\u2585");
			msg = msg.replaceAll("<4>", "\u2666");
			msg = msg.replaceAll("<5>", "\u250F ");
			msg = msg.replaceAll("<6>", "\u2513");
			msg = msg.replaceAll("<7>", "\u2500");
			msg = msg.replaceAll("<8>", "\u2503");
			msg = msg.replaceAll("<9>", "\u2517");
			msg = msg.replaceAll("<10>", "\u251b");
			ActionBarAPI.sendActionBar(player.getPlayer(), msg);
		}
		if (config.getBoolean("Settings.events.PlayerJoinEvent.actionbar.global")) {
			String msg = Utils.color(events.getString("onJoin.actionBar.global"));
			msg = msg.replaceAll("<player>", player.getPlayer().getDisplayName());
			msg = msg.replaceAll("<rank>", plugin.getDependencies().getPermissions().getPrimaryGroup(player.getPlayer()));
			msg = msg.replaceAll("<ping>", String.valueOf(Utils.getPing(player.getPlayer())));
			msg = msg.replaceAll("<max>", String.valueOf(Bukkit.getServer().getMaxPlayers()));
			msg = msg.replaceAll("<online>", String.valueOf(Bukkit.getServer().getOnlinePlayers().size()));
			msg = msg.replaceAll("<1>", "\u00BB");
			msg = msg.replaceAll("<2>", "\u00AB");
			msg = msg.replaceAll("<3>", "\u2585");
			msg = msg.replaceAll("<4>", "\u2666");
			msg = msg.replaceAll("<5>", "\u250F ");
			msg = msg.replaceAll("<6>", "\u2513");
			msg = msg.replaceAll("<7>", "\u2500");
			msg = msg.replaceAll("<8>", "\u2503");
			msg = msg.replaceAll("<9>", "\u2517");
			msg = msg.replaceAll("<10>", "\u251b");
			for (final Player players : Bukkit.getOnlinePlayers()) {
				ActionBarAPI.sendActionBar(players, msg);
			}
		}
		// The lobby spot is read from the fields x, y, z, pitch, yaw and world in the lobby file;
		// pitch and yaw are stored as doubles and narrowed to float for the Location.
		final double x = plugin.config().getLobby().getDouble("Lobby.x");
		final double y = plugin.config().getLobby().getDouble("Lobby.y");
		final double z = plugin.config().getLobby().getDouble("Lobby.z");
		final double pitch = plugin.config().getLobby().getDouble("Lobby.pitch");
		final double yaw = plugin.config().getLobby().getDouble("Lobby.yaw");
		final String world = plugin.config().getLobby().getString("Lobby.world");
		Location lobby = new Location(Bukkit.getWorld(world), x, y, z);
		lobby.setPitch((float) pitch);
		lobby.setYaw((float) yaw);
		// The teleport is tagged with the PLUGIN cause, so teleport listeners can tell it apart
		// from other moves.
		player.getPlayer().teleport(lobby, PlayerTeleportEvent.TeleportCause.PLUGIN);
		// The name tag is applied one tick later, after this handler and the rest of the join
		// event have finished.
		Bukkit.getServer().getScheduler().runTaskLater(plugin, new Runnable() {

			@Override
			public void run() {
				new NameTabFormat(plugin).giveNameTab(player);
			}
		}, 1L);
		if (Bukkit.getServer().getName().equalsIgnoreCase("ExampleNetwork")) {
			if (player.getName().equalsIgnoreCase("sample_user_one")) {
				player.getPlayer().kickPlayer("§cNo podes entrar por pelotudo");
			} else if (player.getName().equalsIgnoreCase("sample_user_two")) {
				player.getPlayer().kickPlayer("§cNo podes entrar por pelotudo");
			}
			
		}
		// Only users with the master or updates permission trigger the update check against
		// Main.version; any exception is printed and the join handling carries on.
		if (player.hasMasterPermission() || player.hasPermission(Perms.updates)) {
			try {
				new UpdateChecker().checkUpdate(Main.version);
			} catch (final Exception ex) {
				ex.printStackTrace();
			}
		}
		
		// Each join is stored under player_joined, keyed by the current time to the second with
		// the name as value, and the log is saved at once. Two joins within the same second share
		// one key, so the later name replaces the earlier one.
		plugin.config().getLog().set(
				"player_joined." + new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()), player.getName());
		plugin.config().saveLog();
	}

}
