/*
 * Wraps one online player, found by UUID, with flags for blocked chat and bans, and helpers that
 * send coloured messages, action bars and titles, check permissions and read the ping. The name
 * and IP are read once, when the object is built. The other helpers look up the Bukkit player
 * again by UUID on each call, so they need the player to be online. The flags live only in memory
 * here and start false.
 */
package me.RenviRio.UltraLobbyServer.objects;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.util.UUID;

import me.RenviRio.UltraLobbyServer.Main;
import me.RenviRio.UltraLobbyServer.apis.ActionBarAPI;
import me.RenviRio.UltraLobbyServer.apis.Menu;
import me.RenviRio.UltraLobbyServer.apis.TitleAPI;
import me.RenviRio.UltraLobbyServer.utils.Perms;
import me.RenviRio.UltraLobbyServer.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class User {
	
	private Main plugin;
	private UUID uuid;
	private String name;
	private boolean chatBlocked;
	private boolean banned;
	private boolean bannedPerIP;
	private InetAddress ip;
	
	/**
	 * Must run while the player is online, because the name and address are read from the live
	 * player here and are never refreshed later.
	 */
	public User(Main plugin, UUID uuid) {
		this.chatBlocked = false;
		this.banned = false;
		this.bannedPerIP = false;
		this.plugin = plugin;
		this.uuid = uuid;
		this.name = getPlayer().getName();
		this.ip = getPlayer().getAddress().getAddress();
	}
	
	public boolean isBanned() {
		return banned;
	}
	
	public boolean isBannedPerIP() {
		return bannedPerIP;
	}
	
	public InetAddress getIP() {
		return ip;
	}
	
	/**
	 * Looked up on the server at every call and not cached, so it returns the current Player for
	 * this UUID, or null once they have left.
	 */
	public Player getPlayer() {
		return Bukkit.getServer().getPlayer(uuid);
	}
	
	public String getName() {
		return name;
	}
	
	public UUID getUUID() {
		return uuid;
	}
	
	public boolean hasChatBlocked() {
		return chatBlocked;
	}
	
	public void blockChat(boolean b) {
		this.chatBlocked = b;
	}
	
	public Main getPlugin() {
		return plugin;
	}
	
	public void sinPermisos() {
		sendMessage(plugin.config().getLang().getString("General.noPermission"), true);
	}
	
	/**
	 * Only s goes through Utils.color; the prefix is put in front exactly as Main returns it.
	 */
	public void sendMessage(String s, boolean prefix) {
		if(prefix)
			getPlayer().sendMessage(Main.getPrefix() + Utils.color(s));
		else
			getPlayer().sendMessage(Utils.color(s));
	}
	
	public void sendActionBar(String s, boolean prefix) {
		if(prefix)
			ActionBarAPI.sendActionBar(getPlayer(), Main.getPrefix() + Utils.color(s));
		else
			ActionBarAPI.sendActionBar(getPlayer(), Utils.color(s));
	}
	
	/**
	 * stay is passed between two fixed values of 1, and both texts are coloured first.
	 */
	public void sendTitle(String title, String subtitle, int stay) {
		TitleAPI.sendTitle(getPlayer(), 1, stay, 1, Utils.color(title), Utils.color(subtitle));
	}
	
	/**
	 * Perms.all works as a wildcard: holding it passes every node checked through this method.
	 */
	public boolean hasPermission(String perm) {
		if(getPlayer().hasPermission(perm) || getPlayer().hasPermission(Perms.all))
			return true;
		return false;
	}
	
	/**
	 * True for holders of either Perms.all or Perms.admin, whatever other nodes they have.
	 */
	public boolean hasMasterPermission() {
		if(getPlayer().hasPermission(Perms.all) || getPlayer().hasPermission(Perms.admin))
			return true;
		return false;
	}
	
	/**
	 * Sends 100 blank lines so that earlier messages scroll out of the visible chat.
	 */
	public void clearChat() {
		for(int i = 0; i < 100; i++)
			getPlayer().sendMessage(" ");
	}
	
	public void setBanned(boolean b) {
		this.banned = b;
	}
	
	public void setIPBanned(boolean b) {
		this.bannedPerIP = b;
	}
	
	public void openInventory(Menu menu) {
		menu.openInventory(this);
	}
	
	public void openInventory(Inventory inv) {
		getPlayer().openInventory(inv);
	}
	
	public Location getLoc() {
		return getPlayer().getLocation();
	}
	
	public int getPing() {
		try {
			int ping = 0;
			// The CraftPlayer class is found in the craftbukkit package for the running server
			// version. Its getHandle gives the server-side player object, whose public ping field
			// is then read.
			Class<?> craftPlayer = Class.forName("org.bukkit.craftbukkit." + Utils.getServerVersion() + ".entity.CraftPlayer");
			Object converted = craftPlayer.cast(getPlayer());
			Method handle = converted.getClass().getMethod("getHandle");
			Object entityPlayer = handle.invoke(converted);
			Field pingField = entityPlayer.getClass().getField("ping");
			ping = pingField.getInt(entityPlayer);
			return ping;
		} catch (Exception e) {
			// Any failure, such as a server without that class or field, prints the trace and
			// returns 0, which looks the same as a real ping of 0.
			e.printStackTrace();
		}
		return 0;
	}
}
