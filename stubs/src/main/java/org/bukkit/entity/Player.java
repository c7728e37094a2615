/* Stand-in (stubs/) for the Bukkit/Spigot API, written from the plug-in's calls; not the real server. */
package org.bukkit.entity;

import java.net.InetSocketAddress;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.plugin.Plugin;

public interface Player extends HumanEntity, CommandSender, OfflinePlayer {
    String getName();

    boolean isOp();

    InetSocketAddress getAddress();

    String getDisplayName();

    void setDisplayName(String name);

    void setPlayerListName(String name);

    void setCustomName(String name);

    void setPlayerListHeaderFooter(String header, String footer);

    void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut);

    boolean getAllowFlight();

    void setAllowFlight(boolean flight);

    boolean isFlying();

    void setFlying(boolean value);

    void setFlySpeed(float value);

    void setWalkSpeed(float value);

    void setGameMode(GameMode mode);

    void setHealth(double health);

    void setFoodLevel(int value);

    void setFireTicks(int ticks);

    boolean teleport(Location location);

    boolean teleport(Location location, PlayerTeleportEvent.TeleportCause cause);

    void kickPlayer(String message);

    boolean performCommand(String command);

    InventoryView openInventory(Inventory inventory);

    InventoryView getOpenInventory();

    void sendPluginMessage(Plugin source, String channel, byte[] message);

    Spigot spigot();

    class Spigot {
        public void sendMessage(ChatMessageType position, BaseComponent... components) {
            throw new UnsupportedOperationException("Not supported yet.");
        }
    }
}
