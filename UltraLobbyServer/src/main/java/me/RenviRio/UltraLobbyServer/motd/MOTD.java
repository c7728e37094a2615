/*
 * Answers each server-list ping with values read from the MOTD configuration. It sets the
 * advertised maximum player count and expands placeholders in two configured lines. It then joins
 * the two lines with a newline and colours them, centring the whole text when a "<center>" marker
 * appears anywhere in either line.
 */
package me.RenviRio.UltraLobbyServer.motd;

import me.RenviRio.UltraLobbyServer.Main;
import me.RenviRio.UltraLobbyServer.utils.Utils;

import org.apache.commons.lang.StringUtils;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.ServerListPingEvent;

public class MOTD implements Listener {
	private Main plugin;
	public MOTD(Main pl){
		this.plugin = pl;
	}
	@EventHandler
	public void ping(ServerListPingEvent e){
		//Max players
		int maxPlayers = plugin.config().getMOTD().getInt("Players.max");
		// The maximum is set before the lines are built, so "<max>" below expands to this
		// configured value as read back through getMaxPlayers().
		e.setMaxPlayers(maxPlayers);
		//Get first line
		String firstLine = plugin.config().getMOTD().getString("MOTD.firstLine").replace("<1>", "»").replace("<2>", "«").replace("<3>", "▅").replace("<4>", "♦")
				.replace("<max>", String.valueOf(e.getMaxPlayers())).replace("<online>", String.valueOf(e.getNumPlayers())).replace("<line>", "\n");
		//Get second line
		String secondLine = plugin.config().getMOTD().getString("MOTD.secondLine").replace("<1>", "»").replace("<2>", "«").replace("<3>", "▅").replace("<4>", "♦")
				.replace("<max>", String.valueOf(e.getMaxPlayers())).replace("<online>", String.valueOf(e.getNumPlayers())).replace("<line>", "\n");
		//Make the first and second line
		String motd = firstLine+"\n"+secondLine;
		//Center MOTD if "<center>" is
		if(motd.contains("<center>")){
			motd = motd.replace("<center>", "");
			// StringUtils.center pads the whole two-line text as one string to a width of 100 with
			// spaces on both sides, so the combined length decides the padding, not the length of
			// each line.
			e.setMotd(StringUtils.center(Utils.color(motd), 100));
		}
		else{
			motd = motd.replace("<center>", "");
			e.setMotd(Utils.color(motd));
		}

	}
}
