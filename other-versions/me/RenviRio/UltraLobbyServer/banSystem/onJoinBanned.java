/*
 * Checks at each login whether a file under banSystem/bans matches the player's name. Only the
 * file's presence matters, not its contents, so for this listener a ban lasts until the file is
 * deleted.
 */
package me.RenviRio.UltraLobbyServer.banSystem;

import java.io.File;

import me.RenviRio.UltraLobbyServer.Main;
import me.RenviRio.UltraLobbyServer.utils.Utils;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;

/**
 * Runs on login and refuses the login if a ban file exists for the joining player's name.
 */
public class onJoinBanned implements Listener {
	
	private Main plugin;
	
	public onJoinBanned(Main pl) {
		this.plugin = pl;
	}

	@EventHandler
	public void on(PlayerLoginEvent e) {
		Player target = e.getPlayer();
		
		File file = new File("plugins/UltraLobbyServer/banSystem/bans", target.getName()+".yml");
		YamlConfiguration.loadConfiguration(file);
		
		if(file.exists()) {
			String kickMessage = Utils.color(this.plugin.config().getString("banSystem/settings.yml", "Messages.onKick.youAreBanned"));
			e.disallow(PlayerLoginEvent.Result.KICK_BANNED, kickMessage);
		} else {
			// With no ban file the Bukkit ban flag is cleared, which undoes a setBanned(true) such
			// as the one tempBan sets.
			target.setBanned(false);
		}
	}
}
