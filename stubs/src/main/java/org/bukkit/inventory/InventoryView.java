/* Stand-in (stubs/) for the Bukkit/Spigot API, written from the plug-in's calls; not the real server. */
package org.bukkit.inventory;

/** What a player has open; closing it goes back to the player's own inventory. */
public abstract class InventoryView {
    public abstract void close();
}
