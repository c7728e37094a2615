/*
 * Acts as the plugin's entry point. On enable it builds the config, lag, flat-file and security
 * helpers, loads stored data and configs, registers listeners, command executors and widgets, then
 * reads the prefix and no-permission texts. Vault is required: without it the plugin disables
 * itself, and with it the chat, economy and permission services are looked up and the optional
 * plugins are reported and hooked. Other classes receive this instance and reach shared state
 * through it: the ban and mute maps, appeal codes, the Vault services, the config helper and the
 * messaging methods. Enabling ends by scheduling the tick task, rating the need for a restart from
 * TPS and checking for updates.
 */
package me.RenviRio.UltraLobbyServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.UUID;

import me.RenviRio.UltraLobbyServer.banSystem.Ban;
import me.RenviRio.UltraLobbyServer.banSystem.Kick;
import me.RenviRio.UltraLobbyServer.banSystem.Mute;
import me.RenviRio.UltraLobbyServer.banSystem.onJoinBanned;
import me.RenviRio.UltraLobbyServer.banSystem.tempBan;
import me.RenviRio.UltraLobbyServer.chat.AntiSwear;
import me.RenviRio.UltraLobbyServer.chat.clearChat;
import me.RenviRio.UltraLobbyServer.chat.customFormat;
import me.RenviRio.UltraLobbyServer.chat.customTabName;
import me.RenviRio.UltraLobbyServer.chat.customTagAndListName;
import me.RenviRio.UltraLobbyServer.chat.privateMessage;
import me.RenviRio.UltraLobbyServer.commands.MainCmd;
import me.RenviRio.UltraLobbyServer.commands.broadcast;
import me.RenviRio.UltraLobbyServer.commands.countdown;
import me.RenviRio.UltraLobbyServer.commands.customCommands;
import me.RenviRio.UltraLobbyServer.commands.customHelp;
import me.RenviRio.UltraLobbyServer.commands.flyCmd;
import me.RenviRio.UltraLobbyServer.commands.gamemodeAdventure;
import me.RenviRio.UltraLobbyServer.commands.gamemodeCreative;
import me.RenviRio.UltraLobbyServer.commands.gamemodeSpectator;
import me.RenviRio.UltraLobbyServer.commands.gamemodeSurvival;
import me.RenviRio.UltraLobbyServer.commands.lobby;
import me.RenviRio.UltraLobbyServer.events.MOTD;
import me.RenviRio.UltraLobbyServer.events.blockCommands;
import me.RenviRio.UltraLobbyServer.events.onJoin;
import me.RenviRio.UltraLobbyServer.events.onQuit;
import me.RenviRio.UltraLobbyServer.lagPrevent.lagCommands;
import me.RenviRio.UltraLobbyServer.lobbySystem.lobbyProtection;
import me.RenviRio.UltraLobbyServer.secutirySystem.SecuritySystem;
import me.RenviRio.UltraLobbyServer.serverControl.serverControlEvents;
import me.RenviRio.UltraLobbyServer.spawnSystem.spawns;
import me.RenviRio.UltraLobbyServer.utils.ConfigFiles;
import me.RenviRio.UltraLobbyServer.utils.Lag;
import me.RenviRio.UltraLobbyServer.utils.Perms;
import me.RenviRio.UltraLobbyServer.utils.Utils;
import me.RenviRio.UltraLobbyServer.utils.flatFile;
import me.RenviRio.UltraLobbyServer.widgets.JumpPad;

import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.black_ixx.playerpoints.PlayerPoints;
import org.bukkit.Bukkit;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

import ru.tehkode.permissions.bukkit.PermissionsEx;

public class Main extends JavaPlugin{
	
	/**
	 * Set to this instance at the start of onEnable and null before that; the Vault-missing branch
	 * passes it to disablePlugin.
	 */
	public Plugin plugin;

	/**
	 * Set in onEnable from whether lobby.yml exists in the plugin folder at that moment.
	 */
	public boolean lobbySetted;
	public boolean isLobbyBlocked = false;
	
	private ConsoleCommandSender consola = Bukkit.getConsoleSender();
	
	/**
	 * Read once when the instance is built, so a later change to usePrefix in the config does not
	 * reach mensaje on this instance.
	 */
	private boolean usePrefix = getConfig().getBoolean("Settings.General.usePrefix");
	private boolean isBungee = getConfig().getBoolean("Settings.BungeeCord.enabled");
	/**
	 * Filled in onEnable from messages.yml; mensaje needs it set whenever usePrefix is true.
	 */
	private String prefix;
	
	private PlayerPoints playerPoints;
	
	/**
	 * Looked up when the instance is built; hookDependencies only tests these for null, so a
	 * non-null value means the named plugin was loaded at that time.
	 */
	private Plugin viav = Bukkit.getPluginManager().getPlugin("ViaVersion");
	private Plugin placeholderapi = Bukkit.getPluginManager().getPlugin("PlaceholderAPI");
	private Plugin playerpoints = Bukkit.getPluginManager().getPlugin("PlayerPoints");
	private Plugin barAPI = Bukkit.getPluginManager().getPlugin("BarAPI");
	
	public Economy econ = null;
	public Chat chat = null;
	public Permission perms = null;
	public PermissionsEx permissionEx;
	/**
	 * Holds the coloured No, Maybe or Yes text from the TPS check in onEnable; it stays null if
	 * Vault is missing or the reading is above 20.0.
	 */
	public String needRestart;
	
	/**
	 * Keyed by player name, with the ban end value passed to setBanned; a second ban for the same
	 * name replaces the first.
	 */
	public HashMap<String, Long> banned = new HashMap<>();
	public HashMap<UUID, String> muted = new HashMap<>();
	public HashMap<UUID, Integer> appealCode = new HashMap<>();
	
	/**
	 * Static so other classes can read it without the instance; null until onEnable reads it from
	 * messages.yml.
	 */
	public static String noPerm;
	/**
	 * Set only by hookDependencies, so it keeps its default false when Vault is missing and that
	 * call is never reached.
	 */
	public boolean usingBarAPI;
	

	private ConfigFiles cf;
	private Lag lag;
	private flatFile db;
	private SecuritySystem security;
	

	
	@Override
	public void onEnable() {
		this.plugin = this;
		prefix(consola, "§aLoading...");
		
		// Helpers are built first so the listeners and executors registered below, which receive
		// this instance, can reach them through the getters.
		cf = new ConfigFiles(this);
		lag = new Lag();
		db = new flatFile(this);
		security = new SecuritySystem(this);
		// Stored flat-file data loads before the config files are created, and saveConfig then
		// writes the in-memory config.yml to disk.
		db.loadFlatFike();
		cf.createConfigs();
		saveConfig();
		// comandos reads its feature switches through config(), which is why the config files are
		// created before this point.
		eventos();
		comandos();
		widgets();
		
		prefix = config().getString("messages.yml", "prefix");
		noPerm = config().getString("messages.yml", "General.noPermission");

    	consola.sendMessage("§2§l====== §bUltraLobbyServer §2§l======");
    	consola.sendMessage("");
        consola.sendMessage("§aEnabled!");
        consola.sendMessage("§6Author: §5ExampleAuthor");
        consola.sendMessage("§6Version: §5" + this.getDescription().getVersion());
        consola.sendMessage("§7-------------------------------");
        consola.sendMessage("");
        
        // Vault's presence decides whether the services below are looked up or the plugin shuts
        // down.
        Plugin vault = Bukkit.getPluginManager().getPlugin("Vault");
        if (vault != null){
        	Bukkit.getConsoleSender().sendMessage("§6§lVault hooked §e> §aYes!");
    		// Each setup result is ignored; a missing provider just leaves the matching field
    		// null.
    		setupChat();
            setupEconomy();
            setupPermissions();
        } else {
        	Bukkit.getConsoleSender().sendMessage("§6§lVault hooked §e> §cNo!");
        	prefix(Bukkit.getConsoleSender(), "&cDisabling plugin...");
        	// Disabling does not leave this method, so return at once to skip the lines below.
        	Bukkit.getPluginManager().disablePlugin(plugin);
        	return;
        }
    	hookDependencies();
        
        
        consola.sendMessage("");
    	consola.sendMessage("§2§l====== §bUltraLobbyServer §2§l======");

    	// A relative path, so it resolves against the server's working directory rather than
    	// through getDataFolder().
    	File lobby = new File("plugins/UltraLobbyServer", "lobby.yml");
		if(!lobby.exists()){
			lobbySetted = false;
		} else { lobbySetted = true; }
        
		// The task first runs after 100 ticks, about five seconds at 20 TPS, and then repeats
		// every tick.
		Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this, new Lag(), 100L, 1L);
		// Rate the need for a restart from the current TPS
		if(getLag().getTPS() == 20.0){
			needRestart = Utils.color("&aNo");
		} else if(getLag().getTPS() < 20.0 && getLag().getTPS() >= 10.0){
    		needRestart = Utils.color("&6Maybe");
    		checkUpdateConsole();
    		// The Maybe branch runs the update check itself and returns, so every path runs
    		// checkUpdateConsole exactly once.
    		return;
    	} else if(getLag().getTPS() < 10.0){
    		needRestart = Utils.color("&cYes");
    	}
        checkUpdateConsole();
		
	}
	
	@Override
    public void onDisable() {
		consola.sendMessage("§2§l====== §bUltraLobbyServer §2§l======");
    	consola.sendMessage("");
        consola.sendMessage("§cDisabled!");
        consola.sendMessage("");
    	consola.sendMessage("§2§l====== §bUltraLobbyServer §2§l======");
    }
	
	 /**
	  * Registers each listener with this plugin as owner and this instance as its context;
	  * clearChat is also built again in comandos, so two separate clearChat objects exist.
	  */
	 public void eventos(){
	        PluginManager pm = Bukkit.getPluginManager();
	        pm.registerEvents(new onJoin(this), this);
	        pm.registerEvents(new onQuit(this), this);
	        pm.registerEvents(new blockCommands(this), this);
	        pm.registerEvents(new serverControlEvents(this), this);
	        pm.registerEvents(new AntiSwear(this), this);
	        pm.registerEvents(new lobbyProtection(this), this);
	        pm.registerEvents(new customFormat(this), this);
	        pm.registerEvents(new customTabName(this), this);
	        pm.registerEvents(new clearChat(this), this);
	        pm.registerEvents(new customCommands(this), this);
	        pm.registerEvents(new onJoinBanned(this), this);
	        pm.registerEvents(new MOTD(this), this);
	    }
	 
	 /**
	  * Registers the jump pad listener, kept apart from eventos but called right after comandos in
	  * onEnable.
	  */
	 public void widgets(){
		 PluginManager pm = Bukkit.getPluginManager();
		 pm.registerEvents(new JumpPad(this), this);
	 }
	    
	    /**
	     * Binds executors to commands, which must be declared in the plugin description or
	     * getCommand returns null. Help, ban-system and private-message commands are bound only
	     * when their switches are on in config.yml, banSystem/settings.yml and chat.yml; otherwise
	     * no executor is set here.
	     */
	    public void comandos(){
	        getCommand("uls").setExecutor(new MainCmd(this));
	        getCommand("lobby").setExecutor(new lobby(this));
	        getCommand("nick").setExecutor(new customTagAndListName(this));
	        getCommand("cchat").setExecutor(new clearChat(this));
	        // Each alias pair gets its own executor instance of the same class.
	        getCommand("gmc").setExecutor(new gamemodeCreative(this));
	        getCommand("creative").setExecutor(new gamemodeCreative(this));
	        getCommand("gms").setExecutor(new gamemodeSurvival(this));
	        getCommand("survival").setExecutor(new gamemodeSurvival(this));
	        getCommand("gma").setExecutor(new gamemodeAdventure(this));
	        getCommand("adventure").setExecutor(new gamemodeAdventure(this));
	        getCommand("gmsp").setExecutor(new gamemodeSpectator(this));
	        getCommand("spectator").setExecutor(new gamemodeSpectator(this));
	        getCommand("fly").setExecutor(new flyCmd(this));
	        getCommand("spawns").setExecutor(new spawns(this));
	        getCommand("countdown").setExecutor(new countdown(this));
	        getCommand("broadcast").setExecutor(new broadcast(this));
	        getCommand("lagp").setExecutor(new lagCommands(this));
	        if(config().getBoolean("config.yml", "customHelpCommand.enabled")){
	        	getCommand("help").setExecutor(new customHelp(this));
	        	getCommand("?").setExecutor(new customHelp(this));
	        }
	        if(config().getBoolean("banSystem/settings.yml", "Settings.enabled")){
	        	getCommand("ban").setExecutor(new Ban(this));
	        	// ban and unban share the Ban class, and mute and unmute share Mute, each command
	        	// with its own instance.
	        	getCommand("unban").setExecutor(new Ban(this));
	        	getCommand("tempban").setExecutor(new tempBan(this));
	        	getCommand("kick").setExecutor(new Kick(this));
	        	getCommand("mute").setExecutor(new Mute(this));
	        	getCommand("unmute").setExecutor(new Mute(this));
	        }
	        if(config().getBoolean("chat.yml", "privateMessage.enabled")){
	        	getCommand("msg").setExecutor(new privateMessage(this));
	        }
	    }
	    
	    /**
	     * path is the message text itself, appended after the prefix. Placeholders <1> to <5> in
	     * the prefix become symbols before the whole string goes through Utils.color. Example:
	     * prefix "[<1>] " and text "Hi" give "[»] Hi" before colouring.
	     */
	    public void mensaje(Player player, String path){
	    	if(usePrefix){
	    		player.sendMessage(Utils.color(prefix.replace("<1>", "»").replace("<2>", "★").replace("<3>", "→").replace("<4>", "♣").replace("<5>", "♦") + path));
	    	} else {
	    		player.sendMessage(Utils.color(path));
	    	}
	    }
	    
	    /**
	     * Frames msg between separator lines so it stands out in the console log.
	     */
	    public void error(ConsoleCommandSender consola, String msg){
	    	consola.sendMessage("§6§l=====================");
			consola.sendMessage("§4§lUltraLobbyServer Error");
			consola.sendMessage(msg);
			consola.sendMessage("");
			consola.sendMessage("§6§l=====================");

	    }
	    
	    /**
	     * Same framed block as the console overload, sent to one player.
	     */
	    public void error(Player player, String msg){
	    	player.sendMessage("§6§l=====================");
			player.sendMessage("§4§lUltraLobbyServer Error");
			player.sendMessage(msg);
			player.sendMessage("");
			player.sendMessage("§6§l=====================");

	    }
	    
	    /**
	     * The colour is reset after the label so the label's gold does not carry into msg.
	     */
	    public void prefix(ConsoleCommandSender consola, String msg){
	    	consola.sendMessage("§6UltraLobbyServer: §r" + msg);
	    }
	    
	    /**
	     * Reflects the BungeeCord switch as read when the instance was built.
	     */
	    public boolean isBungeeServer(){
	    	return isBungee;
	    }
	    
	    public ConfigFiles config(){
	    	return cf;
	    }
	    
	    public PlayerPoints getPlayerPoints(){
	    	return playerPoints;
	    }
	    
	    public Economy getEconomy(){
	    	return econ;
	    }
	    
	    public Chat getChat(){
	    	return chat;
	    }
	    
	    public PermissionsEx getPermissionsEx(){
	    	return permissionEx;
	    }
	    
	    /**
	     * Returns false when no provider is registered or the provider is null; econ stays null in
	     * the first case and receives the null in the second. setupChat and setupPermissions
	     * follow the same pattern for their fields.
	     */
	    private boolean setupEconomy(){
	        RegisteredServiceProvider<Economy> rsp = Bukkit.getServer().getServicesManager().getRegistration(Economy.class);
	        if (rsp == null) {
	            return false;
	        }
	        econ = rsp.getProvider();
	 
	        if (econ != null) {
	            return true;
	        } 
	        return false;
	    }
	 
	    private boolean setupChat(){
	        RegisteredServiceProvider<Chat> rsp = Bukkit.getServer().getServicesManager().getRegistration(Chat.class);
	        if (rsp == null) {
	            return false;
	        }
	        chat = rsp.getProvider();
	 
	        if (chat != null) {
	            return true;
	        } 
	        return false;
	    }
	    
	    private boolean setupPermissions(){
	        RegisteredServiceProvider<Permission> rsp = getServer().getServicesManager().getRegistration(Permission.class);
	        if (rsp == null) {
	            return false;
	        }
	        perms = rsp.getProvider();
	        
	        if(perms != null){
	        	return true;
	        } 
	        return false;
	    }
	    
	    
	    /**
	     * Only PlayerPoints gets a real hook; ViaVersion and PlaceholderAPI are only reported, and
	     * BarAPI just sets usingBarAPI.
	     */
	    public void hookDependencies(){
	        if(viav != null){
	        	Bukkit.getConsoleSender().sendMessage("§6§lViaVersion hooked §e> §aYes!");
	        } else {
	        	Bukkit.getConsoleSender().sendMessage("§6§lViaVersion hooked §e> §cNo!");
	        }
	        
	        if(placeholderapi != null){
	            Bukkit.getConsoleSender().sendMessage("§6§lPlaceholderAPI hooked §e> §aYes!");
	            
	        } else {
	        	Bukkit.getConsoleSender().sendMessage("§6§lPlaceholderAPI hooked §e> §cNo!");
	        }
	        
	        if(playerpoints != null){
	        	Bukkit.getConsoleSender().sendMessage("§6§lPlayerPoints hooked §e> §aYes!");
	        	hookPlayerPoints();
	        } else {
	        	Bukkit.getConsoleSender().sendMessage("§6§lPlayerPoints hooked §e> §cNo!");
	        }
	                
	        if(barAPI != null){
	        	Bukkit.getConsoleSender().sendMessage("§6§lBarAPI hooked §e> §aYes!");
	        	usingBarAPI = true;
	        }else {
	        	Bukkit.getConsoleSender().sendMessage("§6§lBarAPI hooked §e> §cNo!");
	        	usingBarAPI = false;
	        }
	     }
	    
	    /**
	     * Looks the plugin up again instead of using the playerpoints field. Class.cast passes
	     * null through and throws ClassCastException if the plugin under that name is not a
	     * PlayerPoints, so false means no such plugin is loaded.
	     */
	    public boolean hookPlayerPoints(){
	        final Plugin plugin = getServer().getPluginManager().getPlugin("PlayerPoints");
	        playerPoints = PlayerPoints.class.cast(plugin);
	        if (playerPoints != null){
	            return true;
	        } else {
	        	return false;
	        }
	    }
	    
	    
	    
	    public flatFile getDB(){
	    	return db;
	    }
	    
	    public Lag getLag(){
			return lag;
		}
	    
	    public HashMap<String, Long> getBanned(){
			return banned;
		}
		
		/**
		 * Records the end value under the name, replacing any earlier entry. The player is flagged
		 * as banned only when Bukkit.getPlayer finds an online player for that name, and nothing
		 * here removes them from the server.
		 */
		public void setBanned(String name, long end){
			getBanned().put(name, end);
			Player target = Bukkit.getPlayer(name);
			if (target != null) {
				target.setBanned(true);
			}
		}
		
		public SecuritySystem getSecurity(){
			return security;
		}
		
		public Permission getPermissions(){
			return perms;
		}
		
		/**
		 * Posts a form body to the update service and takes the first response line, with letters
		 * and spaces stripped, as the latest version. Example: a reply "Version 2.5" becomes
		 * "2.5", and against a plugin version "2.4" the notice is printed. Any exception,
		 * including a network error or an empty reply, is only logged. The request runs on the
		 * calling thread, so onEnable waits for it.
		 */
		public void checkUpdateConsole() {
	        try {
	            final HttpURLConnection c = (HttpURLConnection)new URL("http://www.spigotmc.org/api/general.php").openConnection();
	            c.setDoOutput(true);
	            c.setRequestMethod("POST");
	            c.getOutputStream().write(("key=YOUR_SPIGOT_API_KEY&resource=" + 21127).getBytes("UTF-8"));
	            final String oldVersion = this.getDescription().getVersion();
	            // readLine returns null on an empty body, and the resulting exception lands in the
	            // catch below.
	            final String newVersion = new BufferedReader(new InputStreamReader(c.getInputStream())).readLine().replaceAll("[a-zA-Z ]", "");
	            if (!newVersion.equals(oldVersion)) {
	            	consola.sendMessage("§2§lUltraLobbyServer Updater §6§l---------------");
	            	consola.sendMessage("");
	            	consola.sendMessage("§aFound a new update!");
	            	consola.sendMessage("§6Your version is: §l" + oldVersion);
	            	consola.sendMessage("§6The new version is: §l" + newVersion);
	            	consola.sendMessage("");
	            	consola.sendMessage("§2§lUltraLobbyServer Updater §6§l---------------");
	            }
	        }
	        catch (Exception e) {
                getLogger().info("UltraLobbyServer: Error trying to get new updates!");
	        }
	
		}
		
		/**
		 * Uses the same request and comparison as checkUpdateConsole, but the notice goes only to
		 * a player holding Perms.updates or Perms.all; the request is made even when the player
		 * holds neither.
		 */
		public void checkUpdatePlayer(Player player) {
	        try {
	            final HttpURLConnection c = (HttpURLConnection)new URL("http://www.spigotmc.org/api/general.php").openConnection();
	            c.setDoOutput(true);
	            c.setRequestMethod("POST");
	            c.getOutputStream().write(("key=YOUR_SPIGOT_API_KEY&resource=" + 21127).getBytes("UTF-8"));
	            final String oldVersion = this.getDescription().getVersion();
	            final String newVersion = new BufferedReader(new InputStreamReader(c.getInputStream())).readLine().replaceAll("[a-zA-Z ]", "");
	            if (!newVersion.equals(oldVersion)) {
	            	if(player.hasPermission(Perms.updates) || player.hasPermission(Perms.all)){
	            	player.sendMessage("§2§lUltraLobbyServer Updater §6§l---------------");
	            	player.sendMessage("");
	            	player.sendMessage("§aFound a new update!");
	            	player.sendMessage("§6Your version is: §l" + oldVersion);
	            	player.sendMessage("§6The new version is: §l" + newVersion);
	            	player.sendMessage("");
	            	player.sendMessage("§2§lUltraLobbyServer Updater §6§l---------------");
	            }
	            }
	        }
	        catch (Exception e) {
                getLogger().info("UltraLobbyServer: Error trying to get new updates!");
	        }
	
		}
}
