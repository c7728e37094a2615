/* Stand-in (stubs/) for the Bukkit/Spigot API, written from the plug-in's calls; not the real server. */
package org.bukkit.plugin.messaging;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.plugin.Plugin;

/** Which plug-in may send on which channel. */
public class Messenger {
    private final Set<String> outgoing = new HashSet<>();

    /**
     * The channel name is not checked here, while Bukkit rejects invalid names.
     */
    public void registerOutgoingPluginChannel(Plugin plugin, String channel) {
        outgoing.add(plugin.getName() + "\0" + channel);
    }

    public boolean isOutgoingChannelRegistered(Plugin plugin, String channel) {
        return outgoing.contains(plugin.getName() + "\0" + channel);
    }

    public void unregisterOutgoingPluginChannel(Plugin plugin) {
        outgoing.removeIf(key -> key.startsWith(plugin.getName() + "\0"));
    }
}
