/* Stand-in (stubs/) for the Bukkit/Spigot API, written from the plug-in's calls; not the real server. */
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;

public class InventoryCloseEvent extends Event {
    private final HumanEntity who;
    private final Inventory inventory;

    public InventoryCloseEvent(HumanEntity who, Inventory inventory) {
        this.who = who;
        this.inventory = inventory;
    }

    public HumanEntity getPlayer() {
        return who;
    }

    public Inventory getInventory() {
        return inventory;
    }
}
