/*
 * Loads one custom command's settings from commands.yml in the plugin's data folder: its trigger,
 * its action type, the action's value and its optional permission settings. Each instance reads
 * the file itself when built. Its getters expose the loaded values to CCManager and
 * CustomCommandEvent.
 */
package me.RenviRio.UltraLobbyServer.customCommands;

import java.io.File;

import me.RenviRio.UltraLobbyServer.Main;
import me.RenviRio.UltraLobbyServer.utils.Utils;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class CustomCommands {

	private Main plugin;
	private String id, newCommand, commandValue;
	private CommandType type;
	private ValueType valueType;
	private boolean requirePermission;
	private String permission, permissionMessage;
	private File f;
	private FileConfiguration fc;
	public CustomCommands(Main plugin, String id){
		this.plugin = plugin;
		f = new File(plugin.getDataFolder(), "commands.yml");
		// Each instance reloads the file from disk, so the values reflect the file as it stood at
		// construction.
		fc = YamlConfiguration.loadConfiguration(f);
		if(fc.contains("Commands." + id)){
			this.id = id;
			this.newCommand = fc.getString("Commands." + id + ".newCommand");
			// Adds the leading slash so the trigger compares directly to a typed message: "spawn"
			// becomes "/spawn", and "/spawn" is kept.
			if(!this.newCommand.startsWith("/"))
				newCommand = "/" + fc.getString("Commands." + id + ".newCommand");
			// valueOf needs the exact enum name, such as "SEND_TITLE". Any other text throws
			// IllegalArgumentException, and a missing key passes null, which throws
			// NullPointerException.
			this.type = CommandType.valueOf(fc.getString("Commands." + id + ".command.type"));
			if(this.type.equals(CommandType.LIST_MESSAGE)){
				this.valueType = ValueType.LIST_STRING;
			} else
				this.valueType = ValueType.STRING;
			// The value is read as one string even for LIST_MESSAGE.
			this.commandValue = fc.getString("Commands." + id + ".command.value");
			this.requirePermission = fc.getBoolean("Commands." + id + ".commandSettings.requirePermission");
			if(!this.requirePermission){
				this.permission = null;
				this.permissionMessage = null;
			} else {
				this.permission = fc.getString("Commands." + id + ".commandSettings.permission");
				this.permissionMessage = fc.getString("Commands." + id + ".commandSettings.permissionMessage");
			}
		} else {
			Utils.console("[CustomCommands] Custom command '" + id + "' no exists!", true);
			plugin.config().createErrorPaste("[CustomCommands]", "Command no exists", 354);
		}
	}
	
	public enum CommandType {
		MESSAGE, LIST_MESSAGE, EXECUTE_NORMAL_COMMAND, SEND_TITLE, SEND_ACTION_BAR
	}
	
	public enum ValueType {
		STRING, LIST_STRING
	}
	
	public Main getPlugin(){
		return plugin;
	}
	
	public String getID(){
		return id;
	}
	
	public String getNewCommand(){
		return newCommand;
	}
	
	public CommandType getCommandType(){
		return type;
	}
	
	public ValueType getValueType(){
		return valueType;
	}
	
	public boolean requirePermission(){
		return requirePermission;
	}
	
	public String getPermission(){
		return permission;
	}
	
	public String getPermissionMessage(){
		return permissionMessage;
	}
	
	public String getCommandValue(){
		return commandValue;
	}
	
}
