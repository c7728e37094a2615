/* Stand-in (stubs/) for the Vault API, written from the plug-in's calls; not the real Vault. */
package net.milkbowl.vault.permission;

import org.bukkit.entity.Player;

public abstract class Permission {
    public abstract String getPrimaryGroup(Player player);
}
