/*
 * Runs the lobby's join sequence for each arriving player in a fixed order. It loads the User
 * record, handles the join broadcast, then the MOTD lines, title, live tab list, action bars and
 * the teleport to the stored lobby spawn. After that come a name-tab setup on the next tick, an
 * account kick check, a delayed update check for permitted users and a join log entry. Each text
 * piece is read from the events config and filled with the same placeholder set before sending.
 * Most steps are switched on by a Settings.events.PlayerJoinEvent flag in the main config.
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
	
	/**
	 * HIGHEST runs after lower-priority listeners, so the join message set here wins over theirs;
	 * only MONITOR listeners see the event later.
	 */
	@EventHandler(priority = EventPriority.HIGHEST)
	public void join(PlayerJoinEvent e) {
		// The main and events configs are read once here for the later steps; the broadcast block
		// re-reads them through plugin.config().
		final FileConfiguration config = plugin.config().getConfig();
		final FileConfiguration events = plugin.config().getEvents();
		// Must come before the name lookup below, which expects the record to be loaded already.
		plugin.getUserManager().loadPlayer(e.getPlayer().getUniqueId());
		final User player = plugin.getUserManager().getPlayerByName(e.getPlayer().getName());
		//<-----------------| Join Message Start |------------------>//
		if (plugin.config().getConfig().getBoolean("Settings.events.PlayerJoinEvent.broadcast.enabled")) {
			Utils.debug("PlayerJoinEvent is enabled!");
			// The loop runs once per loaded User, so every message below is produced per
			// recipient; the placeholders always describe the joining player, not the recipient.
			for (User players : plugin.getUserManager().getPlayers()) {
				// With vipUser on, VIP joiners get the multi-line vipUser text sent privately to
				// each user, while other joiners get the single normalUser line as the server-wide
				// join message.
				if (plugin.config().getConfig().getBoolean("Settings.events.PlayerJoinEvent.broadcast.vipUser")) {
					if (player.hasPermission(Perms.vip)) {
						for (String msg : plugin.config().getEvents().getStringList("onJoin.broadcast.vipUser")) {
							msg = msg.replaceAll("<1>", "»").replaceAll("<2>", "«").replaceAll("<3>", "▅").replaceAll("<4>", "♦")
									.replaceAll("<ping>", String.valueOf(Utils.getPing(player.getPlayer())))
									.replaceAll("<max>", String.valueOf(Bukkit.getServer().getMaxPlayers()))
									.replaceAll("<online>", String.valueOf(Bukkit.getServer().getOnlinePlayers().size()))
									.replaceAll("<player>", player.getPlayer().getDisplayName());
							msg = msg.replaceAll("<rank>", plugin.getDependencies().getPermissions().getPrimaryGroup(player.getPlayer()));
							players.sendMessage(msg, false);
							// Clears the built-in join message so VIP joiners are announced only
							// by the private lines above.
							e.setJoinMessage(null);
							Utils.debug("Worked");
						}
					} else {
						String msg2 = plugin.config().getEvents().getString("onJoin.broadcast.normalUser").replaceAll("<1>", "»").replaceAll("<2>", "«").replaceAll("<3>", "▅").replaceAll("<4>", "♦")
								.replaceAll("<ping>", String.valueOf(Utils.getPing(player.getPlayer())))
								.replaceAll("<max>", String.valueOf(Bukkit.getServer().getMaxPlayers()))
								.replaceAll("<online>", String.valueOf(Bukkit.getServer().getOnlinePlayers().size()))
								.replaceAll("<player>", player.getPlayer().getDisplayName());
						msg2 = msg2.replaceAll("<rank>", plugin.getDependencies().getPermissions().getPrimaryGroup(player.getPlayer()));
						// Rebuilt and set on every pass of the user loop with identical text, so
						// the final join message is the same as setting it once.
						e.setJoinMessage(Utils.color(msg2));
						Utils.debug("Worked");
					}
				} else {
					// With vipUser off, every user gets the normalUser line privately, and the
					// event's own join message is not changed here.
					String msg2 = plugin.config().getEvents().getString("onJoin.broadcast.normalUser");
					msg2 = msg2.replaceAll("<1>", "»").replaceAll("<2>", "«").replaceAll("<3>", "▅").replaceAll("<4>", "♦")
							.replaceAll("<ping>", String.valueOf(Utils.getPing(player.getPlayer())))
							.replaceAll("<max>", String.valueOf(Bukkit.getServer().getMaxPlayers()))
							.replaceAll("<online>", String.valueOf(Bukkit.getServer().getOnlinePlayers().size()))
							.replaceAll("<player>", player.getPlayer().getDisplayName());
					msg2 = msg2.replaceAll("<rank>", plugin.getDependencies().getPermissions().getPrimaryGroup(player.getPlayer()));
					players.sendMessage(msg2, false);
					Utils.debug("Worked");
				}
			}
		} else {
			// Broadcast disabled means no join message at all.
			e.setJoinMessage(null);
			Utils.debug("Worked");
		}
		//<-----------------| Join Message End |------------------>//
		//<-----------------| Join Motd Start |------------------>//
		if (config.getBoolean("Settings.events.PlayerJoinEvent.joinMOTD.enabled")) {
			Utils.debug("JoinMOTD worked");
			// Each configured MOTD line is sent only to the joining player, in list order.
			for (String motd : events.getStringList("onJoin.joinMOTD")) {
				motd = motd.replaceAll("<player>", player.getPlayer().getDisplayName())
						.replaceAll("<rank>", plugin.getDependencies().getPermissions().getPrimaryGroup(player.getPlayer()))
						.replaceAll("<1>", "»").replaceAll("<max>", String.valueOf(Bukkit.getServer().getMaxPlayers()))
						.replaceAll("<online>", String.valueOf(Bukkit.getServer().getOnlinePlayers().size()))
						.replaceAll("<2>", "«").replaceAll("<ping>", String.valueOf(Utils.getPing(player.getPlayer()))).replaceAll("<3>", "▅")
						.replaceAll("<4>", "♦").replaceAll("<5>", "┏ ").replaceAll("<6>", "┓").replaceAll("<7>", "─").replaceAll("<8>", "┃")
						.replaceAll("<9>", "┗").replaceAll("<10>", "┛");
				player.sendMessage(motd, false);
				Utils.debug("Worked");
			}
		}
		//<-----------------| Join Motd End |------------------>//
		//<-----------------| Title Start |------------------>//
		if (config.getBoolean("Settings.events.PlayerJoinEvent.titleAndSubtitle.enabled")) {
			Utils.debug("Title worked");
			// Title and subtitle are coloured first and then filled; fade-in, stay and fade-out
			// are read as integers from the same settings block and passed straight to TitleAPI.
			String title = Utils.color(plugin.config().getEvents().getString("onJoin.title.title"));
			title = title.replaceAll("<player>", player.getPlayer().getDisplayName())
					.replaceAll("<rank>", plugin.getDependencies().getPermissions().getPrimaryGroup(player.getPlayer()))
					.replaceAll("<1>", "»").replaceAll("<max>", String.valueOf(Bukkit.getServer().getMaxPlayers())).replaceAll("<online>", String.valueOf(Bukkit.getServer().getOnlinePlayers().size())).replaceAll("<2>", "«")
					.replaceAll("<ping>", String.valueOf(Utils.getPing(player.getPlayer()))).replaceAll("<3>", "▅").replaceAll("<4>", "♦")
					.replaceAll("<5>", "┏ ").replaceAll("<6>", "┓").replaceAll("<7>", "─").replaceAll("<8>", "┃")
					.replaceAll("<9>", "┗").replaceAll("<10>", "┛");
			String subtitle = Utils.color(plugin.config().getEvents().getString("onJoin.title.subtitle"));
			subtitle = subtitle.replaceAll("<player>", player.getPlayer().getDisplayName())
					.replaceAll("<rank>", plugin.getDependencies().getPermissions().getPrimaryGroup(player.getPlayer()))
					.replaceAll("<1>", "»").replaceAll("<ping>", String.valueOf(Utils.getPing(player.getPlayer()))).replaceAll("<max>", String.valueOf(Bukkit.getServer().getMaxPlayers())).replaceAll("<online>", String.valueOf(Bukkit.getServer().getOnlinePlayers().size())).replaceAll("<2>", "«")
					.replaceAll("<3>", "▅").replaceAll("<4>", "♦").replaceAll("<5>", "┏ ").replaceAll("<6>", "┓").replaceAll("<7>", "─")
					.replaceAll("<8>", "┃").replaceAll("<9>", "┗").replaceAll("<10>", "┛");
			TitleAPI.sendTitle(player.getPlayer(),
					config.getInt("Settings.events.PlayerJoinEvent.titleAndSubtitle.fadeIn"),
					config.getInt("Settings.events.PlayerJoinEvent.titleAndSubtitle.stay"),
					config.getInt("Settings.events.PlayerJoinEvent.titleAndSubtitle.fadeOut"), title, subtitle);
		}
		//<-----------------| Title End |------------------>//
		if (config.getBoolean("Settings.customTab.enabled")) {
			// Starts the per-tick tab updater, which ends on its own once this player goes
			// offline.
			new TabHeaderFooter(plugin).setTab(player.getPlayer());
		}
		//<-----------------| Action Bar Start |------------------>//
		if (config.getBoolean("Settings.events.PlayerJoinEvent.actionbar.personal")) {
			String msg3 = Utils.color(events.getString("onJoin.actionBar.personal"));
			msg3 = msg3.replaceAll("<player>", player.getPlayer().getDisplayName())
					.replaceAll("<rank>", plugin.getDependencies().getPermissions().getPrimaryGroup(player.getPlayer()))
					.replaceAll("<ping>", String.valueOf(Utils.getPing(player.getPlayer())))
					.replaceAll("<max>", String.valueOf(Bukkit.getServer().getMaxPlayers()))
					.replaceAll("<online>", String.valueOf(Bukkit.getServer().getOnlinePlayers().size()))
					.replaceAll("<1>", "»").replaceAll("<2>", "«").replaceAll("<3>", "▅").replaceAll("<4>", "♦")
					.replaceAll("<5>", "┏ ").replaceAll("<6>", "┓").replaceAll("<7>", "─").replaceAll("<8>", "┃")
					.replaceAll("<9>", "┗").replaceAll("<10>", "┛");
			ActionBarAPI.sendActionBar(player.getPlayer(), msg3);
		}
		// The global bar is sent to every online player, including the joiner, so with both flags
		// on, the joiner's personal bar is followed at once by the global one.
		if (config.getBoolean("Settings.events.PlayerJoinEvent.actionbar.global")) {
			String msg3 = Utils.color(events.getString("onJoin.actionBar.global"));
			msg3 = msg3.replaceAll("<player>", player.getPlayer().getDisplayName())
					.replaceAll("<rank>", plugin.getDependencies().getPermissions().getPrimaryGroup(player.getPlayer()))
					.replaceAll("<ping>", String.valueOf(Utils.getPing(player.getPlayer())))
					.replaceAll("<max>", String.valueOf(Bukkit.getServer().getMaxPlayers()))
					.replaceAll("<online>", String.valueOf(Bukkit.getServer().getOnlinePlayers().size()))
					.replaceAll("<1>", "»").replaceAll("<2>", "«").replaceAll("<3>", "▅").replaceAll("<4>", "♦")
					.replaceAll("<5>", "┏ ").replaceAll("<6>", "┓").replaceAll("<7>", "─").replaceAll("<8>", "┃")
					.replaceAll("<9>", "┗").replaceAll("<10>", "┛");
			for (Player players : Bukkit.getOnlinePlayers()) {
				ActionBarAPI.sendActionBar(players, msg3);
			}
		}
		//<-----------------| Action Bar End |------------------>//
		double x, y, z, pitch, yaw;
		String world;
		// The lobby spawn is read from the lobby file on every join. While no lobby is set, or its
		// world is not loaded, the teleport is skipped.
		x = plugin.config().getLobby().getDouble("Lobby.x");
		y = plugin.config().getLobby().getDouble("Lobby.y");
		z = plugin.config().getLobby().getDouble("Lobby.z");
		pitch = plugin.config().getLobby().getDouble("Lobby.pitch");
		yaw = plugin.config().getLobby().getDouble("Lobby.yaw");
		world = plugin.config().getLobby().getString("Lobby.world");
		if (world != null && Bukkit.getWorld(world) != null) {
			// Missing coordinate keys read as 0.0. Pitch and yaw are stored as doubles and
			// narrowed to float because Location keeps them as floats.
			Location lobby = new Location(Bukkit.getWorld(world), x, y, z);
			lobby.setPitch((float)pitch);
			lobby.setYaw((float)yaw);
			player.getPlayer().teleport(lobby, PlayerTeleportEvent.TeleportCause.PLUGIN);
		}
		// Scheduled one tick later, so it runs after this handler and the rest of the join event
		// have finished.
		Bukkit.getServer().getScheduler().runTaskLater(plugin, new Runnable() {
			public void run() {
				new NameTabFormat(plugin).giveNameTab(player);
			}
		}, 1L);
		// When the server reports a matching name, two listed account names are kicked, after
		// every step above has already run for them.
		if (Bukkit.getServer().getName().equalsIgnoreCase("ExampleServer")) {
			if (player.getName().equalsIgnoreCase("blocked_user_one")) {
				player.getPlayer().kickPlayer("§cNo podes entrar por pelotudo");
			} else if (player.getName().equalsIgnoreCase("blocked_user_two")) {
				player.getPlayer().kickPlayer("§cNo podes entrar por pelotudo");
			}
		}
		if (player.hasMasterPermission() || player.hasPermission(Perms.updates)) {
			// Waits 20 ticks, about one second at the normal 20 ticks per second, and runs off the
			// main server thread.
			Bukkit.getServer().getScheduler().runTaskLaterAsynchronously(plugin, new Runnable() {
				public void run() {
					plugin.checkUpdate();
				}
			}, 20L);
		}
		// The log key is the join time to the second, in the form player_joined.dd/MM/yyyy
		// HH:mm:ss. Two joins in the same second share a key, so the later name replaces the
		// earlier one. saveLog is called on every join.
		plugin.config().getLog().set("player_joined." + new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()), player.getName());
		plugin.config().saveLog();
	}
}
