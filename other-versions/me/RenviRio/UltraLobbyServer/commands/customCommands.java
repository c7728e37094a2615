/*
 * Makes a configurable command name open the server control menu by replacing it with uls server.
 */
package me.RenviRio.UltraLobbyServer.commands;

import me.RenviRio.UltraLobbyServer.Main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class customCommands implements Listener {

	private Main plugin;

	public customCommands(Main pl) {
		this.plugin = pl;
	}

	@EventHandler
	public void customCmds(PlayerCommandPreprocessEvent e) {
		Player player = e.getPlayer();
		String cmd = e.getMessage();
		// A prefix match, so with the name xyz the messages /xyz and /xyzabc both match; the name
		// is read from config on every command.
		if (cmd.startsWith("/" + this.plugin.config().getString("inventories/serverControl.yml", "Settings.customCmd"))) {
			e.setCancelled(true);
			// Because it goes through uls server, the serverControl permission check in MainCmd
			// still applies.
			player.performCommand("uls server");
		}
	}
}
