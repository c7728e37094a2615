/* Stand-in (stubs/) for the Bukkit/Spigot API, written from the plug-in's calls; not the real server. */
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class EntityDamageEvent extends Event implements Cancellable {
    private final Entity entity;

    /**
     * The cause and damage are dropped in this stub, so it has no getCause or getDamage as Bukkit
     * does.
     */
    public EntityDamageEvent(Entity damagee, DamageCause cause, double damage) {
        this.entity = damagee;
    }

    public Entity getEntity() {
        return entity;
    }

    public enum DamageCause {
        CONTACT, ENTITY_ATTACK, PROJECTILE, SUFFOCATION, FALL, FIRE, FIRE_TICK, LAVA, DROWNING,
        BLOCK_EXPLOSION, ENTITY_EXPLOSION, VOID, LIGHTNING, STARVATION, POISON, MAGIC, CUSTOM
    }

    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
