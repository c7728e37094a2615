/* Stand-in (stubs/) for the Minecraft server (CraftBukkit) that hosts the plug-in; not the real server. */
package org.bukkit.craftbukkit.v1_8_R3;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Supplier;

import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.black_ixx.playerpoints.PlayerPoints;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockIgniteEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityDamageByBlockEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.hanging.HangingBreakByEntityEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.event.weather.WeatherChangeEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

/**
 * The server: one plug-in loaded from its plugin.yml, worlds, players, and the dependency plug-ins
 * Vault, PlayerPoints and ViaVersion as stand-ins. Driven by console lines (see console()) and by
 * ticks; everything shown goes to one PrintStream.
 */
public class CraftServer implements Server {
    private final File folder;
    private final PrintStream out;
    private final PluginManager pluginManager;
    private final BukkitScheduler scheduler;
    private final ServicesManager services = new ServicesManager();
    private final ScoreboardManager scoreboards = new ScoreboardManager();
    private final Messenger messenger = new Messenger();
    private final PluginSite site;
    private final Map<String, World> worlds = new LinkedHashMap<>();
    private final Map<String, CraftPlayer> online = new LinkedHashMap<>();
    private final Set<String> ops = new HashSet<>();
    private final Map<String, Set<String>> permissions = new HashMap<>();
    private final Map<String, String> groups = new HashMap<>(), prefixes = new HashMap<>(), suffixes = new HashMap<>();
    private final Map<String, Double> money = new HashMap<>();
    private final ConsoleCommandSender console = new ConsoleCommandSender() {
        public void sendMessage(String message) {
            print(message);
        }

        public String getName() {
            return "CONSOLE";
        }

        public boolean isOp() {
            return true;
        }

        public boolean hasPermission(String name) {
            return true;
        }
    };
    private Supplier<ClassLoader> pluginSource;
    private JavaPlugin plugin;
    private boolean stopped;

    /** installed: the names among Vault, PlayerPoints and ViaVersion to list as installed plug-ins. */
    public CraftServer(File folder, PrintStream out, String... installed) throws IOException {
        this.folder = folder;
        this.out = out;
        this.pluginManager = new PluginManager(out);
        this.scheduler = new BukkitScheduler(out);
        Bukkit.setServer(this);
        this.site = new PluginSite(folder);
        worlds.put("world", new CraftWorld(this, "world"));
        for (String name : installed) {
            JavaPlugin dependency = name.equals("PlayerPoints") ? new PlayerPoints() : new JavaPlugin() {
            };
            dependency.init(this, new PluginDescriptionFile(name, "stand-in", dependency.getClass().getName()), new File(folder, "plugins/" + name));
            pluginManager.addPlugin(dependency);
            dependency.setEnabled(true);
            if (name.equals("Vault"))
                registerVault();
        }
    }

    private void registerVault() {
        services.register(Permission.class, new Permission() {
            public String getPrimaryGroup(Player player) {
                return groups.getOrDefault(player.getName(), "default");
            }
        });
        services.register(Chat.class, new Chat() {
            public String getPlayerPrefix(Player player) {
                return prefixes.getOrDefault(player.getName(), "");
            }

            public String getPlayerSuffix(Player player) {
                return suffixes.getOrDefault(player.getName(), "");
            }
        });
        services.register(Economy.class, (OfflinePlayer player) -> money.getOrDefault(player.getName(), 0.0));
    }

    /** Loads the plug-in whose plugin.yml the jar holds, and enables it. */
    public JavaPlugin loadPlugin(File jar) throws Exception {
        URL url = jar.toURI().toURL();
        return loadPlugin(() -> new URLClassLoader(new URL[] {url}, CraftServer.class.getClassLoader()));
    }

    /** Loads the plug-in whose plugin.yml the class loader finds, and enables it. */
    public JavaPlugin loadPlugin(Supplier<ClassLoader> source) throws Exception {
        pluginSource = source;
        ClassLoader loader = source.get();
        PluginDescriptionFile description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            if (in == null)
                throw new IllegalArgumentException("No plugin.yml");
            description = new PluginDescriptionFile(in);
        }
        plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
        plugin.init(this, description, new File(folder, "plugins/" + description.getName()));
        pluginManager.addPlugin(plugin);
        print("[" + plugin.getName() + "] Enabling " + plugin.getName() + " v" + description.getVersion());
        try {
            pluginManager.enablePlugin(plugin);
        } catch (Throwable e) {
            print("Error occurred while enabling " + plugin.getName());
            e.printStackTrace(out);
            disablePlugin();
        }
        return plugin;
    }

    private void disablePlugin() {
        if (plugin == null)
            return;
        if (plugin.isEnabled())
            print("[" + plugin.getName() + "] Disabling " + plugin.getName() + " v" + plugin.getDescription().getVersion());
        try {
            pluginManager.disablePlugin(plugin);
        } catch (Throwable e) {
            print("Error occurred while disabling " + plugin.getName());
            e.printStackTrace(out);
        }
        scheduler.cancelTasks(plugin);
        messenger.unregisterOutgoingPluginChannel(plugin);
    }

    /** Disables the plug-in and stops the site stand-in. */
    public void shutdown() {
        disablePlugin();
        site.stop();
        stopped = true;
    }

    public boolean isStopped() {
        return stopped;
    }

    public void print(String line) {
        out.println(line);
    }

    public void tick() {
        scheduler.tick();
    }

    public boolean isOnline(Player player) {
        return online.get(player.getName()) == player;
    }

    public boolean isOp(String name) {
        return ops.contains(name);
    }

    /** An operator holds every node; anyone else the nodes granted to them. */
    public boolean hasPermission(String name, String node) {
        return ops.contains(name) || permissions.getOrDefault(name, Collections.emptySet()).contains(node);
    }

    private void broadcast(String message) {
        for (CraftPlayer player : online.values())
            player.sendMessage(message);
        print(message);
    }

    /** Runs a command line (without its slash) for the sender; false when it is unknown or fails. */
    public boolean dispatch(CommandSender sender, String commandLine) {
        String[] parts = commandLine.split(" ");
        String label = parts[0].toLowerCase();
        String[] args = new String[parts.length - 1];
        System.arraycopy(parts, 1, args, 0, args.length);
        // Only the console can stop or reload here; on Bukkit these are commands that any sender
        // with the permission may run.
        if (sender == console && label.equals("stop")) {
            shutdown();
            return true;
        }
        // Only the loaded plug-in is disabled and loaded again; dependency plug-ins, worlds,
        // online players and granted permissions stay as they are, while Bukkit's reload disables
        // and reloads every plug-in.
        if (sender == console && label.equals("reload")) {
            disablePlugin();
            try {
                loadPlugin(pluginSource);
            } catch (Exception e) {
                e.printStackTrace(out);
            }
            return true;
        }
        PluginCommand command = plugin != null && plugin.isEnabled() ? plugin.getCommand(label) : null;
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        try {
            if (command.getExecutor() != null && command.getExecutor().onCommand(sender, command, label, args))
                return true;
        } catch (Throwable e) {
            print("Unhandled exception executing command '" + label + "' in plugin " + plugin.getName());
            e.printStackTrace(out);
            sender.sendMessage("\u00a7cAn internal error occurred while attempting to perform this command");
            return false;
        }
        if (!command.getUsage().isEmpty())
            sender.sendMessage(command.getUsage().replace("<command>", label));
        // A command that exists but whose executor returns false gives false here, whereas
        // Bukkit's dispatch still answers true because the command was found.
        return false;
    }

    /**
     * The allowed or cancelled line is this host's own output for checking handlers; Bukkit prints
     * nothing when it calls an event.
     */
    private void call(Event event) {
        pluginManager.callEvent(event);
        if (event instanceof Cancellable)
            print(event.getEventName() + (((Cancellable) event).isCancelled() ? " cancelled" : " allowed"));
    }

    /** A player logs in and joins at the spawn of "world". */
    public void join(String name, int ping) {
        if (online.containsKey(name)) {
            print(name + " is already online");
            return;
        }
        CraftPlayer player = new CraftPlayer(this, name, ping, new Location(worlds.get("world"), 0.5, 64, 0.5));
        online.put(name, player);
        PlayerJoinEvent event = new PlayerJoinEvent(player, "\u00a7e" + name + " joined the game");
        pluginManager.callEvent(event);
        if (event.getJoinMessage() != null)
            broadcast(event.getJoinMessage());
    }

    /** The player leaves; the quit message goes to those still online. */
    public void quit(String name) {
        CraftPlayer player = online.get(name);
        if (player == null)
            return;
        PlayerQuitEvent event = new PlayerQuitEvent(player, "\u00a7e" + name + " left the game");
        pluginManager.callEvent(event);
        online.remove(name);
        if (event.getQuitMessage() != null)
            broadcast(event.getQuitMessage());
    }

    private void chat(CraftPlayer player, String text) {
        if (text.startsWith("/")) {
            PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, text);
            pluginManager.callEvent(event);
            if (!event.isCancelled())
                dispatch(player, event.getMessage().substring(1));
            return;
        }
        // The chat event runs on the calling thread here, whereas Bukkit fires a player's chat
        // event asynchronously, away from the main thread.
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text, new LinkedHashSet<Player>(online.values()));
        pluginManager.callEvent(event);
        if (!event.isCancelled()) {
            String line = String.format(event.getFormat(), player.getDisplayName(), event.getMessage());
            for (Player recipient : event.getRecipients())
                recipient.sendMessage(line);
            print(line);
        }
    }

    /** One console line: a command, a player's chat or command, or one of the verbs below. */
    public void console(String line) {
        line = line.trim();
        if (line.isEmpty())
            return;
        if (line.startsWith("/")) {
            dispatch(console, line.substring(1));
            return;
        }
        int colon = line.indexOf(": ");
        if (colon > 0 && !line.substring(0, colon).contains(" ")) {
            CraftPlayer player = online.get(line.substring(0, colon));
            if (player == null)
                print(line.substring(0, colon) + " is not online");
            else
                chat(player, line.substring(colon + 2));
            return;
        }
        String[] a = line.split(" +");
        try {
            verb(a);
        } catch (ArrayIndexOutOfBoundsException | IllegalArgumentException e) {
            print("Cannot read: " + line + " (" + e.getMessage() + ")");
        }
    }

    private void verb(String[] a) {
        String who = a.length > 1 ? a[1] : "";
        CraftPlayer p = online.get(who);
        switch (a[0]) {
            case "join":
                join(who, a.length > 2 ? Integer.parseInt(a[2]) : 0);
                return;
            case "op":
                ops.add(who);
                return;
            case "perm":
                permissions.computeIfAbsent(who, k -> new HashSet<>()).add(a[2]);
                return;
            case "group":
                groups.put(who, a[2]);
                return;
            case "prefix":
                prefixes.put(who, a[2]);
                return;
            case "suffix":
                suffixes.put(who, a[2]);
                return;
            case "money":
                money.put(who, Double.parseDouble(a[2]));
                return;
            case "points":
                ((PlayerPoints) pluginManager.getPlugin("PlayerPoints")).getAPI().set(CraftPlayer.offlineUUID(who), Integer.parseInt(a[2]));
                return;
            case "world":
                worlds.putIfAbsent(who.toLowerCase(), new CraftWorld(this, who));
                return;
            case "ignite":
            case "weather":
                World world = getWorld(who);
                if (world == null)
                    print("No world " + who);
                else if (a[0].equals("ignite"))
                    call(new BlockIgniteEvent(((CraftWorld) world).getBlockAt(new Location(world, 0, 64, 0))));
                else
                    call(new WeatherChangeEvent(world, true));
                return;
            case "ping":
                ServerListPingEvent ping = new ServerListPingEvent("A Minecraft Server", online.size(), getMaxPlayers());
                pluginManager.callEvent(ping);
                print(ping.getMotd());
                print("[ping] " + ping.getNumPlayers() + "/" + ping.getMaxPlayers());
                return;
            case "wait":
                for (long i = Long.parseLong(who); i > 0; i--)
                    tick();
                return;
            default:
                break;
        }
        if (p == null) {
            print(who.isEmpty() ? "Unknown input: " + String.join(" ", a) : who + " is not online");
            return;
        }
        CraftWorld here = (CraftWorld) p.getWorld();
        switch (a[0]) {
            case "quit":
                quit(who);
                break;
            case "move":
                World to = getWorld(a[2]);
                if (to == null) {
                    print("No world " + a[2]);
                    break;
                }
                p.setLocation(new Location(to, Double.parseDouble(a[3]), Double.parseDouble(a[4]), Double.parseDouble(a[5]),
                        a.length > 7 ? Float.parseFloat(a[6]) : 0, a.length > 7 ? Float.parseFloat(a[7]) : 0));
                break;
            case "info":
                print("[" + who + " info] " + p.describe());
                break;
            case "break":
                call(new BlockBreakEvent(here.getBlockAt(p.getLocation()), p));
                break;
            case "place":
                call(new BlockPlaceEvent(here.getBlockAt(p.getLocation()), p));
                break;
            case "sign":
                call(new SignChangeEvent(here.getBlockAt(p.getLocation()), p));
                break;
            case "drop":
                call(new PlayerDropItemEvent(p));
                break;
            case "pickup":
                call(new PlayerPickupItemEvent(p));
                break;
            case "damage":
                call(new EntityDamageEvent(p, EntityDamageEvent.DamageCause.valueOf(a[2].toUpperCase()), 1.0));
                break;
            case "blockdamage":
                call(new EntityDamageByBlockEvent(here.getBlockAt(p.getLocation()), p, EntityDamageEvent.DamageCause.CONTACT, 1.0));
                break;
            case "hit":
                CraftPlayer victim = online.get(a[2]);
                if (victim == null)
                    print(a[2] + " is not online");
                else
                    call(new EntityDamageByEntityEvent(p, victim, EntityDamageEvent.DamageCause.ENTITY_ATTACK, 1.0));
                break;
            case "frame":
                call(new PlayerInteractEntityEvent(p, here.itemFrameAt(p.getLocation())));
                break;
            case "hanging":
                call(new HangingBreakByEntityEvent(here.itemFrameAt(p.getLocation()), p));
                break;
            default:
                print("Unknown input: " + String.join(" ", a));
        }
    }

    public String getName() {
        return "CraftBukkit";
    }

    public String getServerId() {
        return "unnamed";
    }

    /**
     * Always 20 here; Bukkit reports max-players from server.properties.
     */
    public int getMaxPlayers() {
        return 20;
    }

    public Collection<? extends Player> getOnlinePlayers() {
        return Collections.unmodifiableCollection(online.values());
    }

    public Player getPlayer(UUID id) {
        for (CraftPlayer player : online.values()) {
            if (player.getUniqueId().equals(id))
                return player;
        }
        return null;
    }

    /**
     * A null name gives null here, whereas Bukkit rejects a null name with an
     * IllegalArgumentException.
     */
    public World getWorld(String name) {
        return name == null ? null : worlds.get(name.toLowerCase());
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public ServicesManager getServicesManager() {
        return services;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public ScoreboardManager getScoreboardManager() {
        return scoreboards;
    }

    public Messenger getMessenger() {
        return messenger;
    }

    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        return new Inventory(owner, size, title);
    }
}
