/*
 * Handles a player joining by running a fixed sequence of steps, each switched by its own
 * config.yml flag: clearing chat, the join broadcast, MOTD lines, titles and action bars for
 * everyone or only the joiner, a per-player tab refresher, a teleport to the lobby stored in
 * lobby.yml, and BarAPI boss bars. The text for each step comes from a YAML file through the
 * plugin's config accessor and goes through the same chain of placeholder replacements built from
 * the joining player. Steps run in source order within one call, so an exception in any step skips
 * all later ones, including the update check at the end.
 */
package me.RenviRio.UltraLobbyServer.events;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import me.RenviRio.UltraLobbyServer.Main;
import me.RenviRio.UltraLobbyServer.utils.ActionBarAPI;
import me.RenviRio.UltraLobbyServer.utils.TabList;
import me.RenviRio.UltraLobbyServer.utils.TitleAPI;
import me.RenviRio.UltraLobbyServer.utils.Utils;
import me.RenviRio.UltraLobbyServer.utils.getPing;
import me.confuser.barapi.BarAPI;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.scheduler.BukkitRunnable;

import ru.tehkode.permissions.bukkit.PermissionsEx;

public class onJoin implements Listener {
	/**
	 * Plugin instance; it supplies the config accessor, the perms group lookup, the BarAPI flag,
	 * the lobby message helper and the update check used below.
	 */
	private Main plugin;

	public onJoin(Main pl) {
		plugin = pl;
	}
	
	/**
	 * HIGHEST priority runs this after lower-priority join listeners, so the join message set or
	 * cleared here replaces whatever they set.
	 */
	@EventHandler(priority = EventPriority.HIGHEST)
	  public void alEntrar(PlayerJoinEvent e)
	  {
		// Final so the anonymous tab task below can keep using this player after the handler
		// returns.
		final Player player = e.getPlayer();
		// Both Date objects hold the join moment; every <hour> and <date> below, including those
		// in the repeating tab task, formats this moment rather than the current time.
		Date hora = new Date();
	    // HH is the 24-hour clock, so a join at 9:05:30 pm prints 21:05:30.
	    SimpleDateFormat formato = new SimpleDateFormat("HH:mm:ss");
	    Date fecha = new Date();
	    // Day comes first, then month, then the four-digit year.
	    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
		
		// Only the joining player's chat is flooded; 100 blank lines push older messages out of
		// view.
		if (plugin.config().getBoolean("config.yml", "Settings.Events.onJoin.clearChat")){
			for (int i = 0; i < 100; i++){
				player.sendMessage(" ");
			}
		}
		
		if (plugin.config().getBoolean("config.yml", "Settings.Events.onJoin.broadcast")){
			// Color is applied to the raw template before placeholders are filled, so text brought
			// in by <player>, <prefix> and the others is not passed through Utils.color here. For
			// example "<player> joined <world>" for Steve in world lobby becomes "Steve joined
			// lobby".
			String broadcast = Utils.color(plugin.config().getString("events/onJoin.yml", "broadcast"));
			broadcast = broadcast.replace("<player>", player.getName());
			broadcast = broadcast.replace("<world>", player.getWorld().getName());
			broadcast = broadcast.replace("<serverName>", Bukkit.getServerName());
			broadcast = broadcast.replace("<online>", String.valueOf(Bukkit.getServer().getOnlinePlayers().size()));
			broadcast = broadcast.replace("<max>", String.valueOf(Bukkit.getServer().getMaxPlayers()));
			broadcast = broadcast.replace("<ping>", String.valueOf(getPing.getPing(player)));
			broadcast = broadcast.replace("<hour>", formato.format(hora));
			broadcast = broadcast.replace("<date>", dateFormat.format(fecha));
			// Tags <1> to <5> map to the same fixed symbols in every template this handler fills.
			broadcast = broadcast.replace("<1>", "»");
			broadcast = broadcast.replace("<2>", "★");
			broadcast = broadcast.replace("<3>", "→");
			broadcast = broadcast.replace("<4>", "♣");
			broadcast = broadcast.replace("<5>", "♦");
				// PermissionsEx and plugin.perms must both be ready,
				// or resolving <prefix> and <rank> fails.
				// A null prefix here makes String.replace throw, and the rest of the join handling
				// is skipped.
				broadcast = broadcast.replace("<prefix>", PermissionsEx.getUser(player).getPrefix());
				// The rank is the player's primary group from plugin.perms, a lookup separate from
				// the PermissionsEx prefix above.
				broadcast = broadcast.replace("<rank>", plugin.perms.getPrimaryGroup(player));
				// The finished text becomes the event's join message in place of the default one.
				e.setJoinMessage(broadcast);
			
		} else{
			// A null join message shows no join line at all when the broadcast is switched off.
			e.setJoinMessage(null);
		}
		
		if (plugin.config().getBoolean("config.yml", "Settings.Events.onJoin.MOTD")){
			// Each configured line is filled and sent on its own, in list order; an empty list
			// sends nothing.
			for (String motd : plugin.config().getListString("events/onJoin.yml", "MOTD")){
				motd = motd.replace("<player>", player.getName());
				motd = motd.replace("<world>", player.getWorld().getName());
				motd = motd.replace("<serverName>", Bukkit.getServerName());
				motd = motd.replace("<online>", String.valueOf(Bukkit.getServer().getOnlinePlayers().size()));
				motd = motd.replace("<max>", String.valueOf(Bukkit.getServer().getMaxPlayers()));
				motd = motd.replace("<ping>", String.valueOf(getPing.getPing(player)));
				motd = motd.replace("<hour>", formato.format(hora));
				motd = motd.replace("<date>", dateFormat.format(fecha));
				motd = motd.replace("<1>", "»");
				motd = motd.replace("<2>", "★");
				motd = motd.replace("<3>", "→");
				motd = motd.replace("<4>", "♣");
				motd = motd.replace("<5>", "♦");
					motd = motd.replace("<prefix>", PermissionsEx.getUser(player).getPrefix());
					motd = motd.replace("<rank>", plugin.perms.getPrimaryGroup(player));
					// Here color is applied after all replacements, so codes inside the prefix are
					// translated too, unlike in the broadcast.
					player.sendRawMessage(Utils.color(motd));
			}
		}
		
		if (plugin.config().getBoolean("config.yml", "Settings.Events.onJoin.Title.Global")){
			// The title describes the joining player but goes to every online player; title and
			// subtitle are rebuilt on each pass, so the templates and placeholders are read once
			// per recipient.
			for (Player players : Bukkit.getOnlinePlayers()){
				String title = plugin.config().getString("events/onJoin.yml", Utils.color("TitleSubtitle.global.title"));
				title = title.replace("<player>", player.getName());
				title = title.replace("<world>", player.getWorld().getName());
				title = title.replace("<serverName>", Bukkit.getServerName());
				title = title.replace("<online>", String.valueOf(Bukkit.getServer().getOnlinePlayers().size()));
				title = title.replace("<max>", String.valueOf(Bukkit.getServer().getMaxPlayers()));
				title = title.replace("<ping>", String.valueOf(getPing.getPing(player)));
				title = title.replace("<hour>", formato.format(hora));
				title = title.replace("<date>", dateFormat.format(fecha));
				title = title.replace("<1>", "»");
				title = title.replace("<2>", "★");
				title = title.replace("<3>", "→");
				title = title.replace("<4>", "♣");
				title = title.replace("<5>", "♦");
					title = title.replace("<prefix>", PermissionsEx.getUser(player).getPrefix());
					title = title.replace("<rank>", plugin.perms.getPrimaryGroup(player));
				String subtitle = plugin.config().getString("events/onJoin.yml", Utils.color("TitleSubtitle.global.subtitle"));
				subtitle = subtitle.replace("<player>", player.getName());
				subtitle = subtitle.replace("<world>", player.getWorld().getName());
				subtitle = subtitle.replace("<serverName>", Bukkit.getServerName());
				subtitle = subtitle.replace("<online>", String.valueOf(Bukkit.getServer().getOnlinePlayers().size()));
				subtitle = subtitle.replace("<max>", String.valueOf(Bukkit.getServer().getMaxPlayers()));
				subtitle = subtitle.replace("<ping>", String.valueOf(getPing.getPing(player)));
				subtitle = subtitle.replace("<hour>", formato.format(hora));
				subtitle = subtitle.replace("<date>", dateFormat.format(fecha));
				subtitle = subtitle.replace("<1>", "»");
				subtitle = subtitle.replace("<2>", "★");
				subtitle = subtitle.replace("<3>", "→");
				subtitle = subtitle.replace("<4>", "♣");
				subtitle = subtitle.replace("<5>", "♦");
					subtitle = subtitle.replace("<prefix>", PermissionsEx.getUser(player).getPrefix());
					subtitle = subtitle.replace("<rank>", plugin.perms.getPrimaryGroup(player));
					// Fade-in, stay and fade-out come from the global section of onJoin.yml and
					// are passed straight to TitleAPI; color is applied to both lines only at this
					// point.
					TitleAPI.sendTitle(players, plugin.config().getInt("events/onJoin.yml", "TitleSubtitle.global.fadeIn"), plugin.config().getInt("events/onJoin.yml", "TitleSubtitle.global.stay"), plugin.config().getInt("events/onJoin.yml", "TitleSubtitle.global.fadeOut"), Utils.color(title), Utils.color(subtitle));
			}
		}
		
		// Same build as the global title but from the personal section, and shown only to the
		// joining player.
		if (plugin.config().getBoolean("config.yml", "Settings.Events.onJoin.Title.Personal")){
			String title = plugin.config().getString("events/onJoin.yml", Utils.color("TitleSubtitle.personal.title"));
					title = title.replace("<player>", player.getName());
					title = title.replace("<world>", player.getWorld().getName());
					title = title.replace("<serverName>", Bukkit.getServerName());
					title = title.replace("<online>", String.valueOf(Bukkit.getServer().getOnlinePlayers().size()));
					title = title.replace("<max>", String.valueOf(Bukkit.getServer().getMaxPlayers()));
					title = title.replace("<ping>", String.valueOf(getPing.getPing(player)));
					title = title.replace("<hour>", formato.format(hora));
					title = title.replace("<date>", dateFormat.format(fecha));
					title = title.replace("<1>", "»");
					title = title.replace("<2>", "★");
					title = title.replace("<3>", "→");
					title = title.replace("<4>", "♣");
					title = title.replace("<5>", "♦");
						title = title.replace("<prefix>", PermissionsEx.getUser(player).getPrefix());
						title = title.replace("<rank>", plugin.perms.getPrimaryGroup(player));
					String subtitle = plugin.config().getString("events/onJoin.yml", Utils.color("TitleSubtitle.personal.subtitle"));
					subtitle = subtitle.replace("<player>", player.getName());
					subtitle = subtitle.replace("<world>", player.getWorld().getName());
					subtitle = subtitle.replace("<serverName>", Bukkit.getServerName());
					subtitle = subtitle.replace("<online>", String.valueOf(Bukkit.getServer().getOnlinePlayers().size()));
					subtitle = subtitle.replace("<max>", String.valueOf(Bukkit.getServer().getMaxPlayers()));
					subtitle = subtitle.replace("<ping>", String.valueOf(getPing.getPing(player)));
					subtitle = subtitle.replace("<hour>", formato.format(hora));
					subtitle = subtitle.replace("<date>", dateFormat.format(fecha));
					subtitle = subtitle.replace("<1>", "»");
					subtitle = subtitle.replace("<2>", "★");
					subtitle = subtitle.replace("<3>", "→");
					subtitle = subtitle.replace("<4>", "♣");
					subtitle = subtitle.replace("<5>", "♦");
						subtitle = subtitle.replace("<prefix>", PermissionsEx.getUser(player).getPrefix());
						subtitle = subtitle.replace("<rank>", plugin.perms.getPrimaryGroup(player));
						TitleAPI.sendTitle(player, plugin.config().getInt("events/onJoin.yml", "TitleSubtitle.personal.fadeIn"), plugin.config().getInt("events/onJoin.yml", "TitleSubtitle.personal.stay"), plugin.config().getInt("events/onJoin.yml", "TitleSubtitle.personal.fadeOut"), Utils.color(title), Utils.color(subtitle));
		}
		
		if (plugin.config().getBoolean("config.yml", "Settings.Events.onJoin.actionbarGlobal")){
			// Each online player gets an action bar about the joiner, rebuilt per recipient as
			// with the global title, with color applied last.
			for (Player players : Bukkit.getOnlinePlayers()){
				String msg = plugin.config().getString("events/onJoin.yml", "ActionBar.global").replace("<player>", player.getName());
				msg = msg.replace("<world>", player.getWorld().getName());
				msg = msg.replace("<serverName>", Bukkit.getServerName());
				msg = msg.replace("<online>", String.valueOf(Bukkit.getServer().getOnlinePlayers().size()));
				msg = msg.replace("<max>", String.valueOf(Bukkit.getServer().getMaxPlayers()));
				msg = msg.replace("<hour>", formato.format(hora));
				msg = msg.replace("<date>", dateFormat.format(fecha));
				msg = msg.replace("<1>", "»");
				msg = msg.replace("<2>", "★");
				msg = msg.replace("<3>", "→");
				msg = msg.replace("<4>", "♣");
				msg = msg.replace("<5>", "♦");
					msg = msg.replace("<prefix>", PermissionsEx.getUser(player).getPrefix());
					msg = msg.replace("<rank>", plugin.perms.getPrimaryGroup(player));
					ActionBarAPI.sendActionBar(players, Utils.color(msg));
			}
		}
		
		if (plugin.config().getBoolean("config.yml", "Settings.Events.onJoin.actionbarPersonal")){
			// Personal action bar: filled like the other texts and sent only to the joiner.
			String msg = plugin.config().getString("events/onJoin.yml", "ActionBar.personal").replace("<player>", player.getName());
			msg = msg.replace("<world>", player.getWorld().getName());
			msg = msg.replace("<serverName>", Bukkit.getServerName());
			msg = msg.replace("<online>", String.valueOf(Bukkit.getServer().getOnlinePlayers().size()));
			msg = msg.replace("<max>", String.valueOf(Bukkit.getServer().getMaxPlayers()));
			msg = msg.replace("<ping>", String.valueOf(getPing.getPing(player)));
			msg = msg.replace("<hour>", formato.format(hora));
			msg = msg.replace("<date>", dateFormat.format(fecha));
			msg = msg.replace("<1>", "»");
			msg = msg.replace("<2>", "★");
			msg = msg.replace("<3>", "→");
			msg = msg.replace("<4>", "♣");
			msg = msg.replace("<5>", "♦");
				msg = msg.replace("<prefix>", PermissionsEx.getUser(player).getPrefix());
				msg = msg.replace("<rank>", plugin.perms.getPrimaryGroup(player));
			ActionBarAPI.sendActionBar(player, Utils.color(msg));
		}
		
		if (plugin.config().getBoolean("config.yml", "Settings.customTab.enabled")){
			// This creates a new repeating task for each join, running every tick starting one
			// tick later. It cancels itself once the player is no longer online.
			new BukkitRunnable(){
				 
		        public void run() {
		            // Checked before any text is built, so the final run after a disconnect does
		            // no config reads or permission lookups for the departed player.
		            if (!player.isOnline()) {
		                cancel();
		                return;
		            }
		            // Header and footer are read and rebuilt on every run, so <online> and <ping>
		            // follow live values while <hour> and <date> keep the join moment.
		            String header = plugin.config().getString("customTab.yml", "header");
		            header = header.replace("<player>", player.getName());
		            header = header.replace("<world>", player.getWorld().getName());
		            header = header.replace("<serverName>", Bukkit.getServerName());
		            header = header.replace("<online>", String.valueOf(Bukkit.getServer().getOnlinePlayers().size()));
		            header = header.replace("<max>", String.valueOf(Bukkit.getServer().getMaxPlayers()));
		            header = header.replace("<ping>", String.valueOf(getPing.getPing(player)));
		            header = header.replace("<hour>", formato.format(hora));
		            header = header.replace("<date>", dateFormat.format(fecha));
		            // Each <line> tag becomes a newline, giving a multi-line header.
		            header = header.replace("<line>", "\n");
		            // Every & becomes the section sign here, before <prefix> is inserted, so the
		            // prefix gets its own Utils.color call below; no literal & from the template
		            // survives this step.
		            header = header.replace("&", "§");
		            header = header.replace("<1>", "»");
		            header = header.replace("<2>", "★");
		            header = header.replace("<3>", "→");
		            header = header.replace("<4>", "♣");
		            header = header.replace("<5>", "♦");
		            header = header.replace("<prefix>", Utils.color(PermissionsEx.getUser(player).getPrefix()));
		            header = header.replace("<rank>", plugin.perms.getPrimaryGroup(player));
		            String footer = plugin.config().getString("customTab.yml", "footer");
		            footer = footer.replace("<player>", player.getName());
		            footer = footer.replace("<world>", player.getWorld().getName());
		            footer = footer.replace("<serverName>", Bukkit.getServerName());
		            footer = footer.replace("<online>", String.valueOf(Bukkit.getServer().getOnlinePlayers().size()));
		            footer = footer.replace("<max>", String.valueOf(Bukkit.getServer().getMaxPlayers()));
		            footer = footer.replace("<ping>", String.valueOf(getPing.getPing(player)));
		            footer = footer.replace("<hour>", formato.format(hora));
		            footer = footer.replace("<date>", dateFormat.format(fecha));
		            footer = footer.replace("<line>", "\n");
		            footer = footer.replace("&", "§");
		            footer = footer.replace("<1>", "»");
		            footer = footer.replace("<2>", "★");
		            footer = footer.replace("<3>", "→");
		            footer = footer.replace("<4>", "♣");
		            footer = footer.replace("<5>", "♦");
		            footer = footer.replace("<prefix>", Utils.color(PermissionsEx.getUser(player).getPrefix()));
		            footer = footer.replace("<rank>", plugin.perms.getPrimaryGroup(player));
		            // Header and footer are not passed through Utils.color; the & replacement
		            // above is their only color step apart from the prefix.
		            TabList.sendTablist(player, header, footer, plugin, true);
		        }
		    }.runTaskTimer(plugin, 1L, 1L);
		}
		
		if (plugin.config().getBoolean("config.yml", "Settings.Events.onJoin.TeleportToLobby")){
			// The path is relative to the server's working directory, under
			// plugins/UltraLobbyServer.
			File lobby = new File("plugins/UltraLobbyServer", "lobby.yml");
			FileConfiguration lconfig = YamlConfiguration.loadConfiguration(lobby);
			try {
				// On a read or parse failure the trace is printed and the handler carries on;
				// missing coordinates then read as 0.0.
				lconfig.load(lobby);
			} catch (IOException | InvalidConfigurationException e1) {
				e1.printStackTrace();
			}
			
			double x = lconfig.getDouble("X");
			double y = lconfig.getDouble("Y");
			double z = lconfig.getDouble("Z");
			// Pitch and yaw are stored as doubles and narrowed to float when set on the location.
			double pitch = lconfig.getDouble("PITCH");
			double yaw = lconfig.getDouble("YAW");
			String world = lconfig.getString("WORLD");
			// If WORLD is missing or not loaded, the teleport is skipped.
			if (world != null && Bukkit.getWorld(world) != null){
				// The location is built without angles and then given pitch and yaw, so a missing
				// PITCH or YAW leaves that angle at 0.0.
				Location loc = new Location(Bukkit.getWorld(world), x, y, z);
				loc.setPitch((float) pitch);
				loc.setYaw((float) yaw);
				// The PLUGIN cause marks this teleport for any other teleport listeners.
				player.teleport(loc, PlayerTeleportEvent.TeleportCause.PLUGIN);
				// The confirmation goes through plugin.mensaje only after a teleport has actually
				// happened.
				if (plugin.config().getBoolean("config.yml", "Settings.Messages.onTeleportToLobby")){
					plugin.mensaje(player, plugin.config().getString("messages.yml", "Lobby.teleported"));
				}
			}
		}
		
		// usingBarAPI is tested first, so with && the BarAPI call is skipped entirely when it is
		// false.
		if (plugin.usingBarAPI && plugin.config().getBoolean("config.yml", "Settings.Events.onJoin.BossBar.global")){
			for (Player players : Bukkit.getOnlinePlayers()){
			// Global boss bar: the joiner's details, with & turned into the section sign and
			// <line> into a newline as in the tab text, sent to every online player.
			String msg = plugin.config().getString("Events/onJoin.yml", "BossBar.global.message").replace("<player>", player.getName());
			msg = msg.replace("<world>", player.getWorld().getName());
			msg = msg.replace("<serverName>", Bukkit.getServerName());
			msg = msg.replace("<online>", String.valueOf(Bukkit.getServer().getOnlinePlayers().size()));
			msg = msg.replace("<max>", String.valueOf(Bukkit.getServer().getMaxPlayers()));
			msg = msg.replace("<ping>", String.valueOf(getPing.getPing(player)));
			msg = msg.replace("<hour>", formato.format(hora));
			msg = msg.replace("<date>", dateFormat.format(fecha));
			msg = msg.replace("<line>", "\n");
			msg = msg.replace("&", "§");
			msg = msg.replace("<1>", "»");
			msg = msg.replace("<2>", "★");
			msg = msg.replace("<3>", "→");
			msg = msg.replace("<4>", "♣");
			msg = msg.replace("<5>", "♦");
				msg = msg.replace("<prefix>", Utils.color(PermissionsEx.getUser(player).getPrefix()));
				msg = msg.replace("<rank>", plugin.perms.getPrimaryGroup(player));
			// The stay time is read again for each recipient and given to BarAPI as a number of
			// seconds.
			int seconds = plugin.config().getInt("Events/onJoin.yml", "BossBar.global.staySeconds");
			BarAPI.setMessage(players, Utils.color(msg), seconds);
			}
		}
		
		// Personal boss bar, built the same way from BossBar.personal and shown only to the
		// joiner.
		if (plugin.usingBarAPI && plugin.config().getBoolean("config.yml", "Settings.Events.onJoin.BossBar.personal")){
			String msg = plugin.config().getString("Events/onJoin.yml", "BossBar.personal.message").replace("<player>", player.getName());
			msg = msg.replace("<world>", player.getWorld().getName());
			msg = msg.replace("<serverName>", Bukkit.getServerName());
			msg = msg.replace("<online>", String.valueOf(Bukkit.getServer().getOnlinePlayers().size()));
			msg = msg.replace("<max>", String.valueOf(Bukkit.getServer().getMaxPlayers()));
			msg = msg.replace("<ping>", String.valueOf(getPing.getPing(player)));
			msg = msg.replace("<hour>", formato.format(hora));
			msg = msg.replace("<date>", dateFormat.format(fecha));
			msg = msg.replace("<line>", "\n");
			msg = msg.replace("&", "§");
			msg = msg.replace("<1>", "»");
			msg = msg.replace("<2>", "★");
			msg = msg.replace("<3>", "→");
			msg = msg.replace("<4>", "♣");
			msg = msg.replace("<5>", "♦");
				msg = msg.replace("<prefix>", Utils.color(PermissionsEx.getUser(player).getPrefix()));
				msg = msg.replace("<rank>", plugin.perms.getPrimaryGroup(player));
			int seconds = plugin.config().getInt("Events/onJoin.yml", "BossBar.personal.staySeconds");
			BarAPI.setMessage(player, Utils.color(msg), seconds);
		}
		
		// Runs as the last step for every join that gets this far, whatever the flags.
		plugin.checkUpdatePlayer(player);
	  }
}
