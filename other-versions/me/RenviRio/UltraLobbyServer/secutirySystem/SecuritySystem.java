package me.RenviRio.UltraLobbyServer.secutirySystem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import me.RenviRio.UltraLobbyServer.Main;
import me.RenviRio.UltraLobbyServer.utils.IPUtils;
import me.RenviRio.UltraLobbyServer.utils.Utils;

import org.bukkit.entity.Player;

public class SecuritySystem {

	private Main plugin;
	
	public SecuritySystem(Main pl) {
		plugin = pl;
	}
	
	public ArrayList<Player> allowed = new ArrayList<>();
	
	
	
	public boolean isAllowed(Player player) {
		if (allowed.contains(player)) {
			return true;
		}
		return false;
	}
	
	/**
	 * Send the player the login or register prompt depending on
	 * whether they are registered in the player database.
	 * 
	 * @param {@link Player}
	 * @return always false
	 */
	public boolean isRegistered(Player player) {
		if (plugin.getDB().get().contains("playersRegistered." + player.getName())) {
			plugin.mensaje(player, plugin.config().getMessages().getString("loginSystem.General.login"));
		} else {
			plugin.mensaje(player, plugin.config().getMessages().getString("loginSystem.General.register"));
		}
		return false;
	}
	
	/**
	 * Register the given player in the player database.
	 * 
	 * @param {@link Player}
	 * @param String
	 */
	public void registerPlayer(Player player, String password) {
		// Registration only proceeds when no password is stored under this name, so an existing
		// entry is never overwritten and only gets the error message.
		if (plugin.getDB().get().getString("playersRegistered." + player.getName() + ".password") == null) {
			Date date = new Date();
	        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
	        plugin.getDB().get().set("playersRegistered." + player.getName() + ".password", password);
	        plugin.getDB().get().set("playersRegistered." + player.getName() + ".ip", IPUtils.getPlayerIP(player));
	        plugin.getDB().get().set("playersRegistered." + player.getName() + ".registrationDate", format.format(date));
	        // Saved once, after the password, ip and date keys are all set.
	        plugin.getDB().save();
	        sendMessage(player, plugin.config().getMessages().getString("loginSystem.General.registered"));
	        // Only a successful registration adds the player here, and isAllowed checks nothing
	        // but this list.
	        allowed.add(player);
		} else {
			sendMessage(player, plugin.config().getMessages().getString("loginSystem.Error.youAlredyRegistered"));
		}
	}
	
	/**
	 * Send a {@link Player} a formatted message.
	 * 
	 * @param {@link Player}
	 * @param String
	 */
	
	public void sendMessage(Player player, String msg) {
		// Throws NullPointerException if the prefix key is missing from the messages file.
		String prefix = plugin.config().getMessages().getString("loginSystem.General.prefix").replace("&","§");
		player.sendMessage(Utils.color(prefix + msg));
	}
	
}
