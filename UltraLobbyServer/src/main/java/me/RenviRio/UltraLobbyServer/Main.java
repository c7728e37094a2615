/*
 * Bootstraps the plugin. onEnable builds the shared config, database, user and dependency objects
 * and sets up the database. It then reads the prefix, debug and BungeeCord settings, and registers
 * listeners and command executors, each given this instance so they reach that shared state
 * through the getters below. Prefix and debug are static, so other classes read them without a
 * reference, but they hold null and false until onEnable sets them. onDisable clears the main
 * scoreboard's sidebar and prints a banner.
 */
package me.RenviRio.UltraLobbyServer;

import me.RenviRio.UltraLobbyServer.chat.AntiSwear;
import me.RenviRio.UltraLobbyServer.chat.CustomFormat;
import me.RenviRio.UltraLobbyServer.commands.chatCommands;
import me.RenviRio.UltraLobbyServer.commands.customHelpMessage;
import me.RenviRio.UltraLobbyServer.commands.funCommands;
import me.RenviRio.UltraLobbyServer.commands.mainCommand;
import me.RenviRio.UltraLobbyServer.commands.punishmentCommands;
import me.RenviRio.UltraLobbyServer.commands.usefulCommands;
import me.RenviRio.UltraLobbyServer.customCommands.CCManager;
import me.RenviRio.UltraLobbyServer.customCommands.CustomCommandEvent;
import me.RenviRio.UltraLobbyServer.events.BlockCommands;
import me.RenviRio.UltraLobbyServer.events.ChatEvents;
import me.RenviRio.UltraLobbyServer.events.PlayerJoin;
import me.RenviRio.UltraLobbyServer.events.PlayerQuit;
import me.RenviRio.UltraLobbyServer.lobby.Protections;
import me.RenviRio.UltraLobbyServer.motd.MOTD;
import me.RenviRio.UltraLobbyServer.multiSpawns.MSCommands;
import me.RenviRio.UltraLobbyServer.multiSpawns.MultiSpawn;
import me.RenviRio.UltraLobbyServer.multipleMenu.MultipleMenuManager;
import me.RenviRio.UltraLobbyServer.objects.UserManager;
import me.RenviRio.UltraLobbyServer.utils.ConfigFiles;
import me.RenviRio.UltraLobbyServer.utils.Database;
import me.RenviRio.UltraLobbyServer.utils.Dependencies;
import me.RenviRio.UltraLobbyServer.utils.UpdateChecker;
import me.RenviRio.UltraLobbyServer.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.DisplaySlot;

public class Main extends JavaPlugin {
	
	public Plugin plugin;
	/**
	 * Filled in when the plugin object is constructed, before onEnable runs.
	 */
	public ConsoleCommandSender console = Bukkit.getConsoleSender();
	private static String prefix;
	private static boolean debug;
	private ConfigFiles cf;
	private Database db;
	private UserManager um;
	private Dependencies dep;
	private boolean isBungee;
	private boolean canUseBungee;
	private CCManager ccManager;
	public static String version;
	
	@Override
	public void onEnable() {
		plugin = this;
		// cf is assigned before any other object receives this instance, so config() is already
		// non-null when they are built.
		cf = new ConfigFiles(this);
		db = new Database(this);
		um = new UserManager(this);
		dep = new Dependencies(this);
		
		new MultiSpawn(this);
		ccManager = new CCManager(this);
		new MultipleMenuManager(this);
		
		// setupDatabase runs before the reload loop below, so players are loaded only after the
		// database is set up.
		db.setupDatabase();
		// Players still online after a reload get back the User their join gave them.
		for(Player player : Bukkit.getOnlinePlayers())
			um.loadPlayer(player.getUniqueId());
		
		// The lang file must hold a prefix key, since getString gives null for a missing one. Each
		// placeholder is swapped in turn: for example "&b<1> ULS <2>" becomes "§b» ULS «", with &
		// turned into the section sign used for colour codes.
		prefix = config().getLang().getString("prefix").replace("<1>", "»").replace("<2>", "«").replace("&", "§");
		debug = config().getConfig().getBoolean("Settings.debug");
		isBungee = config().getConfig().getBoolean("Settings.bungeeCord");
		// Static copy of the plugin.yml version, available to other classes once enable has
		// reached this line.
		version = getDescription().getVersion();
		
		eventos();
		comandos();
		
		Utils.console("&e----------------= &b&lUltraLobbyServer &e=----------------", false);
		Utils.console("", false);
		Utils.console("&aEnabled!", false);
		Utils.console("&6Version installed: &8"+ getDescription().getVersion(), false);
		Utils.console("&6ULS Author: &8ExampleDev", false);
		Utils.console("", false);
		Utils.console("§e§lDependencies:", false);
		dep.setupDependencies();
		Utils.console("", false);
		Utils.console("&e----------------= &b&lUltraLobbyServer &e=----------------", false);
		// The warning needs BungeeCord mode on in config and canUseBungee still false. The field
		// starts false and changes only through canUseBungee(boolean), and this check comes after
		// setupDependencies has run.
		if(!canUseBungee && isBungee) {
			Utils.console("&cYou cannot use Bungee Mode because you have not installed ViaVersion!", true);
		}
		// Any exception from the update check is caught and printed, so a failed check does not
		// abort enabling.
		try {
			new UpdateChecker().checkUpdate(getDescription().getVersion());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onDisable() {
		// Only the sidebar slot of the server's main scoreboard is cleared; other display slots
		// are left as they are.
		Bukkit.getServer().getScoreboardManager().getMainScoreboard().clearSlot(DisplaySlot.SIDEBAR);
		Utils.console("&e----------------= &b&lUltraLobbyServer &e=----------------", false);
		Utils.console("", false);
		Utils.console("&cDisabled!", false);
		Utils.console("", false);
		Utils.console("&e----------------= &b&lUltraLobbyServer &e=----------------", false);
	}
	
	public void eventos() {
		PluginManager pm = Bukkit.getPluginManager();
		pm.registerEvents(new PlayerJoin(this), this);
		pm.registerEvents(new PlayerQuit(this), this);
		pm.registerEvents(new MOTD(this), this);
		pm.registerEvents(new BlockCommands(this), this);
		pm.registerEvents(new AntiSwear(this), this);
		pm.registerEvents(new CustomFormat(this), this);
		pm.registerEvents(new ChatEvents(this), this);
		pm.registerEvents(new CustomCommandEvent(this), this);
		Utils.debug("Event loaded:");
		pm.registerEvents(new Protections(this), this);
		Utils.debug("Protections executed");
	}
	
	public void comandos() {
		// getCommand gives null for a name not declared in plugin.yml, so every name here must be
		// declared there. Each line builds its own executor, so the eight usefulCommands commands
		// get eight separate instances and share no instance fields.
		getCommand("uls").setExecutor(new mainCommand(this));
		getCommand("fly").setExecutor(new funCommands(this));
		getCommand("nick").setExecutor(new funCommands(this));
		getCommand("gmc").setExecutor(new usefulCommands(this));
		getCommand("gms").setExecutor(new usefulCommands(this));
		getCommand("gma").setExecutor(new usefulCommands(this));
		getCommand("gmsp").setExecutor(new usefulCommands(this));
		getCommand("heal").setExecutor(new usefulCommands(this));
		getCommand("multispawns").setExecutor(new MSCommands(this));
		getCommand("help").setExecutor(new customHelpMessage(this));
		getCommand("?").setExecutor(new customHelpMessage(this));
		getCommand("chat").setExecutor(new chatCommands(this));
		getCommand("speed").setExecutor(new usefulCommands(this));
		getCommand("punish").setExecutor(new punishmentCommands(this));
		getCommand("ping").setExecutor(new usefulCommands(this));
		getCommand("connect").setExecutor(new usefulCommands(this));
	}
	
	public ConfigFiles config() {
		return cf;
	}
	
	/**
	 * Null until onEnable has read the lang file.
	 */
	public static String getPrefix() {
		return prefix;
	}
	
	public static boolean isDebug() {
		return debug;
	}
	
	public Database getDB() {
		return db;
	}
	
	public UserManager getUserManager() {
		return um;
	}
	
	public Dependencies getDependencies() {
		return dep;
	}
	
	/**
	 * Taken from Settings.bungeeCord during onEnable; false before that.
	 */
	public boolean isBungeeCord() {
		return isBungee;
	}
	
	public boolean canUseBungee() {
		return canUseBungee;
	}
	
	/**
	 * Overloads the getter's name as a setter. In this class it is the only way canUseBungee
	 * changes from its default false.
	 */
	public void canUseBungee(boolean canUse) {
		canUseBungee = canUse;
	}
	
	public CCManager getCCManager() {
		return ccManager;
	}
	
}
