/* Stand-in (stubs/) for the Bukkit/Spigot API, written from the plug-in's calls; not the real server. */
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** Only its cause is used; the stand-in fires no teleport event. */
public class PlayerTeleportEvent extends PlayerEvent {
    public PlayerTeleportEvent(Player who) {
        super(who);
    }

    public enum TeleportCause {
        COMMAND, PLUGIN, UNKNOWN
    }
}
