/*
 * Holds the custom commands listed under the Commands section of the commands config and finds
 * them by id.
 */
package me.RenviRio.UltraLobbyServer.customCommands;

import java.util.ArrayList;

import me.RenviRio.UltraLobbyServer.Main;
import me.RenviRio.UltraLobbyServer.utils.Utils;

public class CCManager {

	private Main plugin;
	public CCManager(Main pl){
		plugin = pl;
		// Field initializers run before this body, so the list exists when loading starts.
		loadCustomCommands();
	}
	
	private ArrayList<CustomCommands> commands = new ArrayList<CustomCommands>();
	public void loadCustomCommands(){
		for(String key : plugin.config().getCommands().getConfigurationSection("Commands").getKeys(false)){
			// The entry's name value, not its key, becomes the id, and CustomCommands then looks
			// it up as Commands.<id>, so the two must match.
			CustomCommands cc = new CustomCommands(plugin, plugin.config().getCommands().getString("Commands." + key + ".name"));
			commands.add(cc);
		}
		Utils.debug("Loaded " + commands.size() + " custom commands");
	}
	
	public ArrayList<CustomCommands> getCommands(){
		return commands;
	}
	
	/**
	 * Returns the first command whose id equals the argument, or null when none does.
	 */
	public CustomCommands getCommand(String id){
		for(CustomCommands command : commands){
			if(command.getID().equals(id))
				return command;
		}
		return null;
	}
	
}
