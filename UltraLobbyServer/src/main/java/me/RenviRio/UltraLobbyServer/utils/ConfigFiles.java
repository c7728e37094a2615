/*
 * Creates the plugin's YAML files in its data folder, fills them with defaults and keeps the
 * loaded configurations in memory. The constructor calls loadFiles. For most files loadFiles loads
 * the file, turns on copyDefaults, registers default keys and then saves and reloads it through
 * saveConfig, which writes any missing keys to disk. configuration.yml and commands.yml are copied
 * from bundled resources instead. The getters hand out the in-memory objects, and the save methods
 * write the edits made to them back to their own files.
 */
package me.RenviRio.UltraLobbyServer.utils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import me.RenviRio.UltraLobbyServer.Main;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * This class is to use the files and folders better
 */
public class ConfigFiles {
	/**
	 * Owning plugin, used for its data folder and for copying bundled resources.
	 */
	private Main plugin;
	/**
	 * There is no file field for the ban config.
	 */
	private File configf, msgf, evf, tabf, items_menusf, motdf, lobbyf, spawnsf, chatf, errorf, logf, cmdsf, ipf;
	/**
	 * Each of these is assigned by loadFiles and replaced on every call, so references taken from
	 * the getters before a new loadFiles keep pointing at the old objects.
	 */
	private FileConfiguration config, msg, events, tab, items_menus, motd, lobby, spawns, chat, error
	, log, cmds, ban, ip;
	public ConfigFiles(Main pl){
		this.plugin  = pl;
		// Loading happens during construction, so the plugin's data folder must already be usable
		// when this object is built.
		loadFiles();
	}
	/**
	 * In this method load the files and set the values
	 * @see It happens in the constructor
	 */
	public void loadFiles(){
		//Configuration file
		configf = new File(plugin.getDataFolder(), "configuration.yml");
		// With replace set to false, the bundled configuration.yml is only copied when no file
		// exists yet, so a user's edited copy is kept.
		plugin.saveResource("configuration.yml", false);
		config = YamlConfiguration.loadConfiguration(configf);
		//Language file
		msgf = new File(plugin.getDataFolder(), "messages.yml");
		// If messages.yml does not exist yet, loadConfiguration returns an empty configuration,
		// and the save below creates the file from the defaults.
		msg = YamlConfiguration.loadConfiguration(msgf);
		// With copyDefaults on, saving writes a default only for keys the file lacks, so values
		// the user has already changed survive each load.
		msg.options().copyDefaults(true);
		//Set Defaults
		//prefix
		msg.addDefault("prefix", "&6&lUltraLobby &e&l<1> &r");
		//Patterns
		msg.addDefault("General.noPermission", "&cYou have not permissions!");
		// Tokens in angle brackets such as <cmdHelp> and <player> are stored as literal text; they
		// are only replaced wherever the message is read.
		msg.addDefault("General.manyArguments", "&cMany arguments! &cTry to use &6<cmdHelp>");
		msg.addDefault("General.fewArguments", "&cFew arguments! &cTry to use &6<cmdHelp>");
		msg.addDefault("General.commandBlocker", "&cYou cannot use this command!");
		msg.addDefault("General.notOnline", "&c<player> is not online!");
		msg.addDefault("General.notNumber", "&cIt is not a number!");
		/////////////////////////////////[FUN COMMANDS]///////////////////////////////////////////////////
		msg.addDefault("funCommands.fly.enable", "&aFly enabled!");
		msg.addDefault("funCommands.fly.disable", "&cFly disabled!");
		msg.addDefault("funCommands.nick", "&aNick changed to: &r<nick>");
		/////////////////////////////////[USEFUL COMMANDS]///////////////////////////////////////////////////
		msg.addDefault("usefulCommands.gamemode.message", "&6Your gamemode has been changed to &a<gamemode>");
		msg.addDefault("usefulCommands.gamemode.creative", "CREATIVE");
		msg.addDefault("usefulCommands.gamemode.survival", "SURVIVAL");
		msg.addDefault("usefulCommands.gamemode.spectator", "SPECTATOR");
		msg.addDefault("usefulCommands.gamemode.adventure", "ADVENTURE");
		msg.addDefault("usefulCommands.heal", "&aHealed!");
		msg.addDefault("usefulCommands.speed.fly", "&aFly speed changed to &6<speed>");
		msg.addDefault("usefulCommands.speed.walk", "&aWalk speed changed to &6<speed>");
		msg.addDefault("usefulCommands.speed.error", "&cMax speed cannot be more than 1.0. Normal speed 0.2");
		msg.addDefault("usefulCommands.connect.connecting", "&aConnecting...");
		msg.addDefault("usefulCommands.connect.tooHighPing", "&cYour ping is too high to lets you connect");
		msg.addDefault("usefulCommands.ping", "&aYour ping is: <ping>");
		/////////////////////////////////[LOBBY]///////////////////////////////////////////////////
		msg.addDefault("Lobby.setted", "&aThe lobby has been setted at &6<loc> &afor the server &6<server>");
		/////////////////////////////////[MULTI-SPAWNS]///////////////////////////////////////////////////
		msg.addDefault("multiSpawns.created", "&aSpawn &6<spawn> &ahas been created at &6<loc> &awith ID &6<id>");
		msg.addDefault("multiSpawns.deleted", "&aSpawn &6<spawn> &adeleted");
		msg.addDefault("multiSpawns.noExists", "&cSpawn &6<spawn> &cno exists");
		msg.addDefault("multiSpawns.alredyExists", "&cSpawn &6<spawn> &calredy exists");
		// This registers "multiSpawns.deleted" again with the same text as a few lines above; the
		// later call replaces the earlier one, so the result is the same.
		msg.addDefault("multiSpawns.deleted", "&aSpawn &6<spawn> &adeleted");
		msg.addDefault("multiSpawns.teleported", "&aTeleported to spawn &6<name>");
		/////////////////////////////////[CHAT]///////////////////////////////////////////////////
		msg.addDefault("Chat.cleared.global", "&aChat cleared by <player>!");
		msg.addDefault("Chat.cleared.personal", "&aChat cleared!");
		msg.addDefault("Chat.cleared.specificYou", "&aYou have been cleared the chat for the player &6<player>");
		msg.addDefault("Chat.cleared.specificPlayer", "&aYour chat has been cleared by &6<player>&a!");
		msg.addDefault("Chat.blocked.hasBlocked", "&cYou cannot talk because you have the chat blocked!");
		msg.addDefault("Chat.blocked.global", "&cAll chats has been blocked by <player>!");
		msg.addDefault("Chat.blocked.personal", "&cChat blocked!");
		msg.addDefault("Chat.blocked.specificYou", "&aYou have been blocked the chat for the player &6<player>");
		msg.addDefault("Chat.blocked.specificPlayer", "&aYour chat has been blocked by &6<player>&a!");
		msg.addDefault("Chat.unlocked.global", "&aAll chats has been unlocked by <player>!");
		msg.addDefault("Chat.unlocked.personal", "&aChat unlocked!");
		msg.addDefault("Chat.unlocked.specificYou", "&aYou have been unlocked the chat for &6<player>");
		msg.addDefault("Chat.unlocked.specificPlayer", "&aYour chat have been unlocked by &6<player>&a!");
		msg.addDefault("Chat.unlocked.error", "&cChat not blocked!");
		//Save this file
		saveConfig(msgf, msg);
		////////////////////////////////////SERVER EVENTS FILE///////////////////////////////////////////
		evf = new File(plugin.getDataFolder(), "events.yml");
		events = YamlConfiguration.loadConfiguration(evf);
		events.options().copyDefaults(true);
		events.addDefault("onJoin.broadcast.normalUser", "&6<player> &ajoined!");
		// A default can be a list instead of a string; each list element is stored as one line
		// under the key, and "&f" elements are lines holding only a colour code.
		events.addDefault("onJoin.broadcast.vipUser", Arrays.asList("&b&l<3><3><3><3><3><3><3><3><3><3><3><3><3><3><3><3><3><3><3><3><3><3><3><3><3><3><3><3>", "&f", "&l<rank> &d&l<player> &a&ljoined!", "&f", "&b&l<3><3><3><3><3><3><3><3><3><3><3><3><3><3><3><3><3><3><3><3><3><3><3><3><3><3><3><3>"));
		events.addDefault("onJoin.joinMOTD", Arrays.asList("&c&l&m---------------------------------", "&f", "&aWelcome <player>!", "&dRemember visit our &3Twitter &dand &bFacebook&d!", "&f", "&c&l&m---------------------------------"));
		events.addDefault("onJoin.title.title", "&c&lWelcome");
		events.addDefault("onJoin.title.subtitle", "&6<player>");
		events.addDefault("onJoin.actionBar.personal", "&6&lWelcome <player>!! &d&l<1> &fOnline: &l<online>&5/&f&l<max> &d&l<2>");
		events.addDefault("onJoin.actionBar.global", "&6<player> joined the server!");
		events.addDefault("onQuit.broadcast.normalUser", "&6<player> &cleft!");
		events.addDefault("onQuit.broadcast.vipUser", Arrays.asList("&b&l<3><3><3><3><3><3><3><3><3><3><3><3><3><3><3><3><3><3><3><3><3><3><3><3><3><3><3><3>", "&f", "&l<rank> &d&l<player> &c&lleft!", "&f", "&b&l<3><3><3><3><3><3><3><3><3><3><3><3><3><3><3><3><3><3><3><3><3><3><3><3><3><3><3><3>"));
		events.addDefault("onQuit.actionBar", "&6<player> left the server!");
		//Save this file
		saveConfig(evf, events);
		//Custom tab file
		tabf = new File(plugin.getDataFolder(), "customTab.yml");
		tab = YamlConfiguration.loadConfiguration(tabf);
		tab.options().copyDefaults(true);
		//Configuration for Header and Footer
		tab.addDefault("Header", "&c&l&k:-:&r &6&lServer Name &c&l&k:-:<l>&aWelcome <player>!<l>&3Thanks for playing!<l><l>&fOnline Players:");
		// The header and footer mark line breaks with "<l>", which differs from the "<line>" token
		// that the MOTD listener replaces.
		tab.addDefault("Footer", "&6&l&m--------------------<l><l>&d&lRank: &e&l<rank>     &d&lPing: &e&l<ping>");
		//Save this file
		saveConfig(tabf, tab);
		//=========================================MENUS AND ITEMS=======================================================//
		items_menusf = new File(plugin.getDataFolder(), "uls_items_menus.yml");
		items_menus = YamlConfiguration.loadConfiguration(items_menusf);
		items_menus.options().copyDefaults(true);
		/////////////////////////////////[SERVER CONTROL]///////////////////////////////////////////////////
		items_menus.addDefault("Menus.serverControl.settings.name", "&c&lServer Control");
		//Settings for all users
		//1.Set lobby
		items_menus.addDefault("Menus.serverControl.contents.setLobby.id", "138:0");
		// Item ids are stored as strings in "number:number" form, while slots are stored as
		// integers.
		items_menus.addDefault("Menus.serverControl.contents.setLobby.slot", 0);
		items_menus.addDefault("Menus.serverControl.contents.setLobby.name", "&6Set the lobby");
		items_menus.addDefault("Menus.serverControl.contents.setLobby.lore", Arrays.asList("&7Click here to set the lobby for this server", "", "&2!!&7It'll be the lobby for this server"));
		//2.Toggle lobby
		//Before
		items_menus.addDefault("Menus.serverControl.contents.lobbyCurrent.id.before", "160:14");
		//After
		items_menus.addDefault("Menus.serverControl.contents.lobbyCurrent.id.after", "160:5");
		// Under lobbyCurrent, "id" is a section with "before" and "after" keys rather than a
		// single string as in setLobby, so readers must handle each shape.
		items_menus.addDefault("Menus.serverControl.contents.lobbyCurrent.slot", 9);
		items_menus.addDefault("Menus.serverControl.contents.lobbyCurrent.name", "&3Current value: &5<1> &r<value>");
		// Arrays.asList("") stores a list with one empty string, not an empty list, so the lore
		// has one blank line.
		items_menus.addDefault("Menus.serverControl.contents.lobbyCurrent.lore", Arrays.asList(""));
		//Save this file
		saveConfig(items_menusf, items_menus);
		/////////////////////////////////[MOTD]///////////////////////////////////////////////////
		motdf = new File(plugin.getDataFolder(), "motd.yml");
		motd = YamlConfiguration.loadConfiguration(motdf);
		motd.options().copyDefaults(true);
		motd.addDefault("MOTD.firstLine", "<center>&b&lYour Server Name&c&l!!");
		motd.addDefault("MOTD.secondLine", "<center>&d&l<1> &e&lThis is so cool! &d&l<2>");
		// The MOTD listener sends this value to clients as the maximum player count.
		motd.addDefault("Players.max", 50);
		saveConfig(motdf, motd);
		//Lobby File
		lobbyf = new File(plugin.getDataFolder(), "lobby.yml");
		lobby = YamlConfiguration.loadConfiguration(lobbyf);
		lobby.options().copyDefaults(true);
		// The lobby starts as the literal text "not setted" until something stores a location here
		// and calls saveLobby.
		lobby.addDefault("Lobby", "not setted");
		saveConfig(lobbyf, lobby);
		//Creating lobby Spawns
		spawnsf = new File(plugin.getDataFolder(), "multi_spawns.yml");
		spawns = YamlConfiguration.loadConfiguration(spawnsf);
		spawns.options().copyDefaults(true);
		// Written only as the default for "Spawns.spawns"; a value already in the file is left
		// alone.
		spawns.addDefault("Spawns.spawns", "spawns");
		saveConfig(this.spawnsf, spawns);
		//Chat File
		chatf = new File(plugin.getDataFolder(), "chat.yml");
		chat = YamlConfiguration.loadConfiguration(chatf);
		chat.options().copyDefaults(true);
		//Set defaults
		chat.options().header(
				"Chat file!"+
				"\nIf you want use this anti swear, don't change 'antiSwear.settings.enabled'"+
				"\nThere are two types of 'antiSwear.settings.type':"+
				"\nSEND_MESSAGE_BLOCKING:(message) -> It will send the message but it'll block the bad word with (message)"+
				"\nBLOCK_MESSAGE:(message) -> It won't send the message and it'll send (message) to player" +
				"\n\nCustom Format" +
				"\nIn 'customFormat.groups.' add all groups you have in your permissions plugin and configure his format" +
				"\nDo not remove or change 'customFormat.groups.default', it'll prevent bugs if you put a null permissions group" +
				"\n\nCustom Tab Names" +
				"\nDo not remove 'customTabNames.groups.default'");
		// The header set just above is written as a comment block at the top of chat.yml on each
		// save. The type default packs a mode and its replacement text on either side of a colon,
		// in the form the header describes.
		chat.addDefault("antiSwear.settings.enabled", true);
		chat.addDefault("antiSwear.settings.type", "SEND_MESSAGE_BLOCKING:&b&l***");
		chat.addDefault("antiSwear.blockedWords", Arrays.asList("hacker", "lag", "hax", "cheat", "fuck", "shit"));
		chat.addDefault("customFormat.settings.enabled", true);
		// Per the header, the "default" group must stay in both customFormat and customTabNames.
		chat.addDefault("customFormat.groups.default", "&7<player> &e-> &7<message>");
		chat.addDefault("customFormat.groups.user", "<prefix> &7<player> &e-> &7<message>");
		chat.addDefault("customFormat.groups.admin", "<prefix> &4<player> &e-> &f<message>");
		chat.addDefault("customFormat.groups.op", "&4OP: &e<player> &e-> &f<message>");
		chat.addDefault("customTabNames.settings.enabled", true);
		chat.addDefault("customTabNames.groups.default", "&7<player>");
		chat.addDefault("customTabNames.groups.user", "&7USER &7<player>");
		chat.addDefault("customTabNames.groups.admin", "&4ADMIN &4<player>");
		chat.addDefault("customTabNames.groups.op", "&aOP &a<player>");
		//Save the file
		saveConfig(this.chatf, chat);
		//Error report file
		errorf = new File(plugin.getDataFolder()+"/logs", "error_report.dat");
		// The path is built by joining strings, giving a "logs" subfolder. FileConfiguration.save
		// creates missing parent folders, so the first save creates both the folder and the file.
		error = YamlConfiguration.loadConfiguration(errorf);
		// No defaults are registered, so this only creates an empty file; despite the .dat name,
		// the contents are written as YAML.
		saveConfig(this.errorf, error);
		//Log file
		logf = new File(plugin.getDataFolder()+"/logs", "log.dat");
		log = YamlConfiguration.loadConfiguration(logf);
		saveConfig(this.logf, log);
		//Save commands file
		this.cmdsf = new File(plugin.getDataFolder(), "commands.yml");
		// commands.yml is copied from the bundled resource if it is absent and then loaded as it
		// is, with no defaults and no save step.
		plugin.saveResource("commands.yml", false);
		this.cmds = YamlConfiguration.loadConfiguration(this.cmdsf);
		//IPs file
		ipf = new File(plugin.getDataFolder(), "ips.yml");
		// ips.yml is only loaded here, so the file first appears on disk when saveIPS runs.
		ip = YamlConfiguration.loadConfiguration(ipf);
	}
	//Return and getting configurations files
	public FileConfiguration getConfig(){
		// Like every getter below, this returns the live object from the latest loadFiles; edits
		// stay in memory until a matching save method writes them.
		return this.config;
	}
	public FileConfiguration getLang(){
		return this.msg;
	}
	public FileConfiguration getEvents(){
		return this.events;
	}
	public FileConfiguration getTab(){
		return this.tab;
	}
	public FileConfiguration getItemsMenus(){
		return this.items_menus;
	}
	public FileConfiguration getMOTD(){
		return this.motd;
	}
	public FileConfiguration getLobby(){
		return this.lobby;
	}
	public FileConfiguration getSpawns(){
		return this.spawns;
	}
	public FileConfiguration getChat(){
		return this.chat;
	}
	public FileConfiguration getErrorReport(){
		return this.error;
	}
	public FileConfiguration getLog(){
		return this.log;
	}
	public FileConfiguration getCommands(){
		return this.cmds;
	}
	public FileConfiguration getBanSystem(){
		return this.ban;
	}
	public FileConfiguration getIPS(){
		return this.ip;
	}
	/**
	 * Save and reload a file at the same time
	 * @param f File to save and reload
	 * @param fc Configuration file
	 */
	public void saveConfig(File f, FileConfiguration fc){
		// Failures are printed and swallowed, so callers cannot tell that anything went wrong. The
		// reload runs even if the save failed.
		try {
			fc.save(f);
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			// Reading the file back makes the in-memory object reflect what is now stored on disk.
			fc.load(f);
		} catch (IOException | InvalidConfigurationException e) {
			e.printStackTrace();
		}
	}
	//Another methods to save
	public void saveSpawns(){
		// The save helpers cover only spawns, chat, error report, log, lobby and IPs; the other
		// configurations are only written by loadFiles.
		saveConfig(this.spawnsf, this.spawns);
	}
	public void saveChat(){
		saveConfig(this.chatf, this.chat);
	}
	public void saveErrorReport(){
		saveConfig(this.errorf, this.error);
	}
	public void saveLog(){
		saveConfig(this.logf, this.log);
	}
	public void saveLobby(){
		saveConfig(this.lobbyf, this.lobby);
	}
	public void saveIPS(){
		saveConfig(this.ipf, this.ip);
	}
	/**
	 * Create a error paste
	 * @param localization Place where the error occurred
	 * @param cause Error Cause
	 * @param codeReport Error code
	 * @see On error_report.dat file
	 */
	public void createErrorPaste(String localization, String cause, int codeReport){
		// Both format calls use the same Date, so the CAUSE and REPORT_CODE keys share one
		// timestamp.
		Date d = new Date();
		SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		// The key is built as "<timestamp>.<localization>.CAUSE" with the "dd/MM/yyyy HH:mm:ss"
		// pattern. Because "." separates path levels, a localization holding dots nests deeper.
		// Two reports in the same second with the same localization overwrite each other.
		error.set(format.format(d)+"."+localization+".CAUSE", cause);
		error.set(format.format(d)+"."+localization+".REPORT_CODE", codeReport);
		saveConfig(this.errorf, this.error);
	}
}
