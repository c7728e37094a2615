/* Stand-in (stubs/) for the Bukkit/Spigot API, written from the plug-in's calls; not the real server. */
package org.bukkit.event.hanging;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Hanging;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class HangingBreakByEntityEvent extends Event implements Cancellable {
    private final Hanging hanging;

    /**
     * The remover is dropped here, while Bukkit returns it from getRemover.
     */
    public HangingBreakByEntityEvent(Hanging hanging, Entity remover) {
        this.hanging = hanging;
    }

    public Hanging getEntity() {
        return hanging;
    }


    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
