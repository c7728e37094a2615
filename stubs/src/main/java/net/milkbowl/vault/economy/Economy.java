/* Stand-in (stubs/) for the Vault API, written from the plug-in's calls; not the real Vault. */
package net.milkbowl.vault.economy;

import org.bukkit.OfflinePlayer;

public interface Economy {
    double getBalance(OfflinePlayer player);
}
