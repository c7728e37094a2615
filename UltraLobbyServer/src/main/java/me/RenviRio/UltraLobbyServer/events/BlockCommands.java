/*
 * Filters commands before they run: the message is normalised, compared by prefix with each
 * configured entry, and a match cancels the event and sends the blocker message through the user
 * manager.
 */
package me.RenviRio.UltraLobbyServer.events;

import me.RenviRio.UltraLobbyServer.Main;
import me.RenviRio.UltraLobbyServer.utils.Perms;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

/**
 * Cancels chat commands whose text begins with a slash plus any entry of blockCommands.commands,
 * in any letter case and also in the plugin:command form, but only while blockCommands.enabled is
 * true.
 */
public class BlockCommands implements Listener{
	private Main plugin;
	
	public BlockCommands(Main pl){
		plugin = pl;
	}
	
	@EventHandler
	  public void blockCommands(PlayerCommandPreprocessEvent e)
	  {
		Player player = e.getPlayer();
		// Lowercases the text and strips a leading namespace token, so "/Essentials:Fly on"
		// becomes "/fly on"; only the run of non-space, non-colon characters right after the slash
		// is removed.
		String cmd = e.getMessage().toLowerCase().replaceFirst("^/[^ :]+:", "/");
		
	    if (plugin.config().getConfig().getBoolean("blockCommands.enabled")){
	    	if (plugin.config().getConfig().getBoolean("blockCommands.bypassPermEnabled")){
	    		if (!player.hasPermission(Perms.bypass) && !player.hasPermission(Perms.all)){
	    			for (String blocked : plugin.config().getConfig().getStringList("blockCommands.commands")){
	   				 // This is a prefix test, so an entry "pl" also matches "/plugins"; each
	   				 // further matching entry cancels again and sends one more message.
	   				 if (cmd.startsWith("/" + blocked.toLowerCase())){
	   					e.setCancelled(true);
	   					plugin.getUserManager().getPlayer(player.getUniqueId()).sendMessage(plugin.config().getLang().getString("General.commandBlocker"), true);
	   				 }
	   				}
	    		}else{
	    			// Holders of either permission get the event explicitly uncancelled, which
	    			// overrides a cancel set by an earlier listener.
	    			e.setCancelled(false);
	    		}	
	    	}else{
	    	for (String blocked : plugin.config().getConfig().getStringList("blockCommands.commands")){
			 if (cmd.startsWith("/" + blocked.toLowerCase())){
					e.setCancelled(true);
					plugin.getUserManager().getPlayer(player.getUniqueId()).sendMessage(plugin.config().getLang().getString("General.commandBlocker"), true);
			 }
			}
	   }
	 }
	}
}
