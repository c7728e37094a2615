/*
 * Finds the optional plugins at setup and keeps their services for the rest of the plugin.
 * setupDependencies has to run before any getter is used, because each service field starts null
 * and stays null when its plugin is missing. Even with Vault present, each of its three services
 * stays null when no plugin has registered a provider for it. ViaVersion has nothing to keep; its
 * presence only sets a flag on the main plugin.
 */
package me.RenviRio.UltraLobbyServer.utils;

import me.RenviRio.UltraLobbyServer.Main;

import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.black_ixx.playerpoints.PlayerPoints;
import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredServiceProvider;

/**
 * Hooks the plugins this one works with and keeps their providers.
 */
public class Dependencies {

	private Main plugin;
	private Permission perms;
	private Chat chat;
	private Economy econ;
	private PlayerPoints playerPoints;

	public Dependencies(Main pl) {
		this.plugin = pl;
	}

	/**
	 * Prints one "hooked" line per dependency into the enable banner.
	 */
	public void setupDependencies() {
		if(hooked("Vault")) {
			perms = provider(Permission.class);
			chat = provider(Chat.class);
			econ = provider(Economy.class);
		}
		if(hooked("ViaVersion")) {
			plugin.canUseBungee(true);
		}
		if(hooked("PlayerPoints")) {
			playerPoints = PlayerPoints.class.cast(Bukkit.getPluginManager().getPlugin("PlayerPoints"));
		}
	}

	private boolean hooked(String name) {
		Plugin dependency = Bukkit.getPluginManager().getPlugin(name);
		if(dependency != null) {
			Utils.console("&6&l" + name + " hooked &e> &aYes!", false);
			return true;
		}
		Utils.console("&6&l" + name + " hooked &e> &cNo!", false);
		return false;
	}

	/**
	 * getRegistration gives null when nothing provides the type, and that null is passed on to the
	 * caller.
	 */
	private <T> T provider(Class<T> type) {
		RegisteredServiceProvider<T> rsp = Bukkit.getServer().getServicesManager().getRegistration(type);
		if(rsp == null)
			return null;
		return rsp.getProvider();
	}

	public Permission getPermissions() {
		return perms;
	}

	public Chat getChat() {
		return chat;
	}

	public Economy getEconomy() {
		return econ;
	}

	/**
	 * Null when PlayerPoints is not installed.
	 */
	public PlayerPoints getPlayerPoints() {
		return playerPoints;
	}
}
