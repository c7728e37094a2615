/*
 * Customises what happens when a player leaves. Three switches in config.yml decide whether it
 * sets or clears the quit message, sends an action bar to every player in the online list, and
 * shows them a title and subtitle. Each text comes from events/onQuit.yml and gets the same
 * placeholders filled in: player, world, server name, online and maximum counts, ping, time, date,
 * five symbol codes and, last of all, the player's PermissionsEx prefix as the rank. The only
 * state held is the Main instance given to the constructor, through which every config lookup
 * goes.
 */
package me.RenviRio.UltraLobbyServer.events;

import java.text.SimpleDateFormat;
import java.util.Date;

import me.RenviRio.UltraLobbyServer.Main;
import me.RenviRio.UltraLobbyServer.utils.ActionBarAPI;
import me.RenviRio.UltraLobbyServer.utils.TitleAPI;
import me.RenviRio.UltraLobbyServer.utils.Utils;
import me.RenviRio.UltraLobbyServer.utils.getPing;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

import ru.tehkode.permissions.bukkit.PermissionsEx;

public class onQuit implements Listener{

	private Main plugin;
	 public onQuit(Main pl) {
	 this.plugin = pl;
	 }
	 
	@EventHandler
	public void on(PlayerQuitEvent e){
		Player player = e.getPlayer();
		
		//Calendar
		Date hora = new Date();
		// The time and date are formatted from instants taken at the start of the handler, so
		// every message built below shows the same moment; HH is the 24-hour clock, e.g. 21:05:09.
		SimpleDateFormat formato = new SimpleDateFormat("HH:mm:ss");
		Date fecha = new Date();
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
		//Calendar end
		
		/*
		 * Leaving message
		 */
		if(plugin.config().getBoolean("config.yml", "Settings.Events.onQuit.broadcast")){
			// The quit message is built only when broadcasting is switched on; the text comes from
			// events/onQuit.yml while the switch lives in config.yml.
			String broadcast = plugin.config().getString("events/onQuit.yml", "broadcast")
					.replace("<player>", player.getName())
					.replace("<world>", player.getWorld().getName())
					.replace("<serverName>", Bukkit.getServerName())
					.replace("<online>", String.valueOf(Bukkit.getServer().getOnlinePlayers().size()))
					.replace("<max>", String.valueOf(Bukkit.getServer().getMaxPlayers()))
					.replace("<ping>", String.valueOf(getPing.getPing(player)))
					.replace("<hour>", formato.format(hora))
					.replace("<date>", dateFormat.format(fecha))
					.replace("<1>", "»")
					.replace("<2>", "★")
					.replace("<3>", "→")
					.replace("<4>", "♣")
					.replace("<5>", "♦");
			
			// Because <rank> is replaced after every other placeholder, any placeholder text that
			// appears inside the prefix itself is left as written.
			String quit = broadcast.replace("<rank>", PermissionsEx.getUser(player).getPrefix());
			// Colour formatting runs after all placeholders are filled, so it also covers the
			// inserted name and prefix.
			e.setQuitMessage(Utils.color(quit));
		}else{
			// A null quit message makes the server show no leave line at all, rather than the
			// default one.
			e.setQuitMessage(null);
		}
		
		/*
		 * Leaving actionbar
		 */
		if (plugin.config().getBoolean("config.yml", "Settings.Events.onQuit.actionbar")){
			String actionBar = plugin.config().getString("events/onQuit.yml", "actionbar")
					.replace("<player>", player.getName())
					.replace("<world>", player.getWorld().getName())
					.replace("<serverName>", Bukkit.getServerName())
					.replace("<online>", String.valueOf(Bukkit.getServer().getOnlinePlayers().size()))
					.replace("<max>", String.valueOf(Bukkit.getServer().getMaxPlayers()))
					.replace("<ping>", String.valueOf(getPing.getPing(player)))
					.replace("<hour>", formato.format(hora))
					.replace("<date>", dateFormat.format(fecha))
					.replace("<1>", "»")
					.replace("<2>", "★")
					.replace("<3>", "→")
					.replace("<4>", "♣")
					.replace("<5>", "♦");
			
			String msg = actionBar.replace("<rank>", PermissionsEx.getUser(player).getPrefix());
			// Every player in the online list receives the same coloured action bar text.
			for (Player players : Bukkit.getOnlinePlayers()){
			ActionBarAPI.sendActionBar(players, Utils.color(msg));
		}
		}
		
		/*
		 * Leaving Title and Subtitle, sent to every online player
		 */
		if(plugin.config().getBoolean("config.yml", "Settings.Events.onQuit.Title")){
			String title = plugin.config().getString("events/onQuit.yml", Utils.color("TitleSubtitle.title"));
			// The title and subtitle go through the same placeholder steps as the broadcast; their
			// colour formatting is applied when they are sent below.
			String filledTitle = title.replace("<player>", player.getName())
					.replace("<world>", player.getWorld().getName())
					.replace("<serverName>", Bukkit.getServerName())
					.replace("<online>", String.valueOf(Bukkit.getServer().getOnlinePlayers().size()))
					.replace("<max>", String.valueOf(Bukkit.getServer().getMaxPlayers()))
					.replace("<ping>", String.valueOf(getPing.getPing(player)))
					.replace("<hour>", formato.format(hora))
					.replace("<date>", dateFormat.format(fecha))
					.replace("<1>", "»")
					.replace("<2>", "★")
					.replace("<3>", "→")
					.replace("<4>", "♣")
					.replace("<5>", "♦");
			
			title = filledTitle.replace("<rank>", PermissionsEx.getUser(player).getPrefix());
			
			String subtitle = plugin.config().getString("events/onQuit.yml", Utils.color("TitleSubtitle.subtitle"));
			String filledSubtitle = subtitle.replace("<player>", player.getName())
					.replace("<world>", player.getWorld().getName())
					.replace("<serverName>", Bukkit.getServerName())
					.replace("<online>", String.valueOf(Bukkit.getServer().getOnlinePlayers().size()))
					.replace("<max>", String.valueOf(Bukkit.getServer().getMaxPlayers()))
					.replace("<ping>", String.valueOf(getPing.getPing(player)))
					.replace("<hour>", formato.format(hora))
					.replace("<date>", dateFormat.format(fecha))
					.replace("<1>", "»")
					.replace("<2>", "★")
					.replace("<3>", "→")
					.replace("<4>", "♣")
					.replace("<5>", "♦");
			
			subtitle = filledSubtitle.replace("<rank>", PermissionsEx.getUser(player).getPrefix());
			
			for (Player players : Bukkit.getOnlinePlayers()){
				// The fadeIn, stay and fadeOut values are looked up again for each recipient
				// instead of once before the loop.
				TitleAPI.sendTitle(players, 
						plugin.config().getInt("events/onQuit.yml", "TitleSubtitle.fadeIn"),
						plugin.config().getInt("events/onQuit.yml", "TitleSubtitle.stay"),
						plugin.config().getInt("events/onQuit.yml", "TitleSubtitle.fadeOut"),
						Utils.color(title), Utils.color(subtitle));
			}
		}
	}
}
