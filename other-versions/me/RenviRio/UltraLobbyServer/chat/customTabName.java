/*
 * Sets a player's tab-list name on join. When the onJoin customNameTab setting is on, the player's
 * primary permission group picks a prefix template from the tab config, and its placeholders and &
 * colour codes are expanded into the list name. Otherwise the name is reset to plain white.
 */
package me.RenviRio.UltraLobbyServer.chat;

import me.RenviRio.UltraLobbyServer.Main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class customTabName implements Listener{

	private Main plugin;
	
	public customTabName(Main pl) {
		this.plugin = pl;
	}

	
	private void setPlayerNameTab(Player player) {

		String group = plugin.getPermissions().getPrimaryGroup(player);

        // A group with no prefix entry leaves the list name untouched.
        if (plugin.config().getTab().getString("Groups." + group + ".prefix") != null) {

        	 String prefix = plugin.config().getTab().getString("Groups." + group + ".prefix");

             prefix = prefix.replace("<player>", player.getName());
             // <displayName> is substituted after & is turned into §, so an & inside a display
             // name stays literal.
             prefix = prefix.replace("&", "§");
             prefix = prefix.replace("<1>", "»");
             prefix = prefix.replace("<2>", "«");
             prefix = prefix.replace("<displayName>", player.getDisplayName());

             player.setPlayerListName(prefix);
        }
       
	}
	
	
	
	/**
	 * HIGHEST priority runs this after lower-priority join handlers, so its list name replaces any
	 * they set.
	 */
	@EventHandler(priority = EventPriority.HIGHEST)
	public void alentrar(PlayerJoinEvent e) {

		final Player player = e.getPlayer();

        if (plugin.getConfig().getBoolean("Settings.Events.onJoin.customNameTab")) {
        	
        	setPlayerNameTab(player);
            
        } else {

        	removeNameTab(player);
        }
        
	}
	
	public void removeNameTab(Player player) {
		player.setPlayerListName("§f" + player.getName());
	}
}
