/* Stand-in (stubs/) for the Bukkit/Spigot API, written from the plug-in's calls; not the real server. */
package org.bukkit.event.inventory;

public enum InventoryAction {
    NOTHING, PICKUP_ALL, PICKUP_HALF, PLACE_ALL, PLACE_ONE, MOVE_TO_OTHER_INVENTORY
}
