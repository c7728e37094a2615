/* Stand-in (stubs/) for the Minecraft server (CraftBukkit) that hosts the plug-in; not the real server. */
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Objects;
import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;
import net.minecraft.server.v1_8_R3.EntityPlayer;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.plugin.Plugin;

/**
 * A connected player. What the server would send to the client is printed as
 * "[name] text", "[name title] ...", "[name actionbar] ..." and so on.
 */
public class CraftPlayer implements Player {
    private final CraftServer server;
    private final String name;
    private final UUID uuid;
    private final EntityPlayer handle;
    private Location location;
    private GameMode gameMode = GameMode.SURVIVAL;
    private boolean allowFlight, flying;
    private float walkSpeed = 0.2f, flySpeed = 0.1f;
    private double health = 20.0;
    private int foodLevel = 20, fireTicks;
    private String displayName, listName, customName, header, footer;
    private InventoryView view;

    public CraftPlayer(CraftServer server, String name, int ping, Location spawn) {
        this.server = server;
        this.name = name;
        this.uuid = offlineUUID(name);
        this.handle = new EntityPlayer(ping);
        this.location = spawn.clone();
        this.displayName = name;
        this.listName = name;
    }

    /** The id an offline-mode server gives a name. */
    public static UUID offlineUUID(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public EntityPlayer getHandle() {
        return handle;
    }

    private void show(String channel, String text) {
        if (server.isOnline(this))
            server.print("[" + name + (channel == null ? "" : " " + channel) + "] " + text);
    }

    public String describe() {
        return "world=" + location.getWorld().getName() + " x=" + location.getX() + " y=" + location.getY()
                + " z=" + location.getZ() + " gamemode=" + gameMode + " allowFlight=" + allowFlight
                + " flying=" + flying + " walkSpeed=" + walkSpeed + " flySpeed=" + flySpeed + " health=" + health
                + " food=" + foodLevel + " fireTicks=" + fireTicks + " display=" + displayName
                + " listName=" + listName + " customName=" + customName;
    }

    public void setLocation(Location loc) {
        location = loc.clone();
    }

    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return uuid;
    }

    public Player getPlayer() {
        return this;
    }

    public boolean isOnline() {
        return server.isOnline(this);
    }

    public boolean isOp() {
        return server.isOp(name);
    }

    public boolean hasPermission(String node) {
        return server.hasPermission(name, node);
    }

    public void sendMessage(String message) {
        show(null, message);
    }

    /**
     * This stub always reports loopback port 50000, whereas the real server reports the address
     * the client connected from.
     */
    public InetSocketAddress getAddress() {
        return new InetSocketAddress(InetAddress.getLoopbackAddress(), 50000);
    }

    public World getWorld() {
        return location.getWorld();
    }

    public Location getLocation() {
        return location.clone();
    }

    public void remove() {
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String name) {
        displayName = name;
    }

    public void setPlayerListName(String name) {
        listName = name;
        show("listname", name);
    }

    public void setCustomName(String name) {
        customName = name;
    }

    public void setPlayerListHeaderFooter(String header, String footer) {
        if (!Objects.equals(header, this.header) || !Objects.equals(footer, this.footer))
            show("tab", header + " | " + footer);
        this.header = header;
        this.footer = footer;
    }

    /**
     * fadeIn, stay and fadeOut are ignored here; in Bukkit they set how many ticks the title fades
     * in, stays and fades out.
     */
    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        show("title", title + " | " + subtitle);
    }

    public boolean getAllowFlight() {
        return allowFlight;
    }

    public void setAllowFlight(boolean flight) {
        allowFlight = flight;
        if (!flight)
            flying = false;
    }

    public boolean isFlying() {
        return flying;
    }

    /**
     * No check is made here; the real server throws IllegalArgumentException when asked to make a
     * player fly while getAllowFlight() is false.
     */
    public void setFlying(boolean value) {
        flying = value;
    }

    /**
     * This setter and setWalkSpeed keep any value here, while Bukkit rejects speeds outside -1 to
     * 1 with IllegalArgumentException.
     */
    public void setFlySpeed(float value) {
        flySpeed = value;
    }

    public void setWalkSpeed(float value) {
        walkSpeed = value;
    }

    public void setGameMode(GameMode mode) {
        gameMode = mode;
    }

    /**
     * Any health is stored here, while the real server throws IllegalArgumentException for a value
     * below zero or above the player's maximum health.
     */
    public void setHealth(double health) {
        this.health = health;
    }

    public void setFoodLevel(int value) {
        foodLevel = value;
    }

    public void setFireTicks(int ticks) {
        fireTicks = ticks;
    }

    public boolean teleport(Location loc) {
        return teleport(loc, PlayerTeleportEvent.TeleportCause.PLUGIN);
    }

    /** A place with no world is refused: the player stays where they are. */
    public boolean teleport(Location loc, PlayerTeleportEvent.TeleportCause cause) {
        if (loc.getWorld() == null)
            return false;
        location = loc.clone();
        show("teleport", loc.getWorld().getName() + " " + loc.getX() + " " + loc.getY() + " " + loc.getZ());
        return true;
    }

    public void kickPlayer(String message) {
        show("kicked", message);
        server.quit(name);
    }

    public boolean performCommand(String command) {
        return server.dispatch(this, command);
    }

    public InventoryView openInventory(Inventory inventory) {
        show("inventory", inventory.getTitle());
        view = new InventoryView() {
            public void close() {
                view = null;
                server.getPluginManager().callEvent(new InventoryCloseEvent(CraftPlayer.this, inventory));
            }
        };
        return view;
    }

    /** The open inventory, or the player's own, which closing does not change. */
    public InventoryView getOpenInventory() {
        if (view != null)
            return view;
        return new InventoryView() {
            public void close() {
            }
        };
    }

    /** A channel must be registered before it is used; the message's strings are printed. */
    public void sendPluginMessage(Plugin source, String channel, byte[] message) {
        if (!server.getMessenger().isOutgoingChannelRegistered(source, channel))
            throw new IllegalArgumentException("Plugin " + source.getName() + " is not registered to send on channel " + channel);
        StringBuilder text = new StringBuilder();
        try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(message))) {
            while (in.available() > 0)
                text.append(text.length() == 0 ? "" : " ").append(in.readUTF());
        } catch (IOException e) {
            text.append("<").append(message.length).append(" bytes>");
        }
        show("plugin-message " + channel, text.toString());
    }

    public Player.Spigot spigot() {
        return new Player.Spigot() {
            @Override
            public void sendMessage(ChatMessageType position, BaseComponent... components) {
                if (position == ChatMessageType.ACTION_BAR)
                    show("actionbar", BaseComponent.toLegacyText(components));
                else
                    show(null, BaseComponent.toLegacyText(components));
            }
        };
    }
}
