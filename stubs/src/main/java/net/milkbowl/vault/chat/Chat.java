/* Stand-in (stubs/) for the Vault API, written from the plug-in's calls; not the real Vault. */
package net.milkbowl.vault.chat;

import org.bukkit.entity.Player;

public abstract class Chat {
    public abstract String getPlayerPrefix(Player player);

    public abstract String getPlayerSuffix(Player player);
}
