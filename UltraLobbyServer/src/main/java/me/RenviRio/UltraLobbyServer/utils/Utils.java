package me.RenviRio.UltraLobbyServer.utils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import me.RenviRio.UltraLobbyServer.Main;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * Static helpers shared by the whole plugin: colours, console lines, ping, locations and BungeeCord.
 */
public class Utils {

	/**
	 * Turns & codes into section-sign codes, so "&aHi" becomes "§aHi".
	 */
	public static String color(String s) {
		return ChatColor.translateAlternateColorCodes('&', s);
	}

	/**
	 * The console prefix is fixed, so it can be used before the language prefix is loaded.
	 */
	public static void console(String msg, boolean prefix) {
		if(prefix)
			Bukkit.getConsoleSender().sendMessage("§6UltraLobbyServer: §r" + color(msg));
		else
			Bukkit.getConsoleSender().sendMessage(color(msg));
	}

	public static void debug(String msg) {
		if(Main.isDebug())
			console("&7[DEBUG] " + msg, true);
	}

	/**
	 * Same reflection as User.getPing: the ping field of the server's internal player.
	 */
	public static int getPing(Player player) {
		// Depends on the versioned CraftBukkit package. On any reflection failure it prints the
		// trace and returns 0.
		try {
			Class<?> craftPlayer = Class.forName("org.bukkit.craftbukkit." + getServerVersion() + ".entity.CraftPlayer");
			Object converted = craftPlayer.cast(player);
			Method handle = converted.getClass().getMethod("getHandle");
			Object entityPlayer = handle.invoke(converted);
			Field pingField = entityPlayer.getClass().getField("ping");
			return pingField.getInt(entityPlayer);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Block coordinates are floored, so 3.5, 80, -7.2 in world hub prints "hub, 3, 80, -8".
	 */
	public static String minimalLocationToString(Location loc) {
		return loc.getWorld().getName() + ", " + loc.getBlockX() + ", " + loc.getBlockY() + ", " + loc.getBlockZ();
	}

	/**
	 * Keeps exact coordinates plus yaw and pitch, separated by colons.
	 */
	public static String fullLocationToString(Location loc) {
		return loc.getWorld().getName() + ":" + loc.getX() + ":" + loc.getY() + ":" + loc.getZ() + ":" + loc.getYaw() + ":" + loc.getPitch();
	}

	/**
	 * Asks the BungeeCord proxy to move the player to another server.
	 */
	public static void connect(Player player, String server) {
		Plugin plugin = Bukkit.getPluginManager().getPlugin("UltraLobbyServer");
		// The outgoing channel is registered on first use. Bukkit refuses to send on an
		// unregistered channel.
		if(!Bukkit.getMessenger().isOutgoingChannelRegistered(plugin, "BungeeCord"))
			Bukkit.getMessenger().registerOutgoingPluginChannel(plugin, "BungeeCord");
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(b);
		try {
			// The proxy reads the subchannel name and then the target server as two writeUTF
			// strings, in this order.
			out.writeUTF("Connect");
			out.writeUTF(server);
		} catch (IOException e) {
			e.printStackTrace();
		}
		player.sendPluginMessage(plugin, "BungeeCord", b.toByteArray());
	}

	/**
	 * The version part of the server's package name, for example v1_8_R3.
	 */
	public static String getServerVersion() {
		// "org.bukkit.craftbukkit.v1_8_R3" splits into four parts, and index 3 is "v1_8_R3".
		return Bukkit.getServer().getClass().getPackage().getName().split("\\.")[3];
	}
}
