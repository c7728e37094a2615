/*
 * Holds the permission node strings for the plugin's features in one place, grouped by area:
 * general, useful commands, multi-spawns, chat, punishment and Bungee. The nodes all share the
 * "lobbyserver." prefix, and the names ending in ".*" are grouping nodes for the area they cover.
 */
package me.RenviRio.UltraLobbyServer.utils;

public class Perms {
	/**
	 * The ".*" strings are node names of their own; this class only defines them and grants
	 * nothing.
	 */
	public static String all = "lobbyserver.*";
	public static String updates = "lobbyserver.checkupdates";
	public static String info = "lobbyserver.info";
	public static String help = "lobbyserver.help";
	public static String vip = "lobbyserver.vip";
	public static String admin = "lobbyserver.admin";
	public static String bypass = "lobbyserver.bypass";
	//Useful commands
	public static String gamemode = "lobbyserver.cmd.gamemode";
	public static String nick = "lobbyserver.cmd.nick";
	public static String fly = "lobbyserver.cmd.fly";
	public static String speed = "lobbyserver.cmd.speed";
	public static String heal = "lobbyserver.cmd.heal";
	public static String setLobby = "lobbyserver.cmd.setlobby";
	//Multi-spawns
	public static String spawns = "lobbyserver.multispawns.*";
	public static String spawnsCreate = "lobbyserver.multispawns.create";
	public static String spawnsDelete = "lobbyserver.multispawns.delete";
	public static String spawnsList = "lobbyserver.multispawns.list";
	public static String spawnsTp = "lobbyserver.multispawns.tp";
	public static String spawnsHelp = "lobbyserver.multispawns.help";
	//Chat permissions
	public static String chatColor = "lobbyserver.chat.color";
	public static String clearChat = "lobbyserver.chat.clear";
	public static String blockChat = "lobbyserver.chat.block";
	/**
	 * The field named "chat" holds the chat help node, not a general permission to chat.
	 */
	public static String chat = "lobbyserver.chat.help";
	//Punish
	public static String punish = "lobbyserver.punish.*";
	public static String punishOpen = "lobbyserver.punish.open";
	public static String punishHelp = "lobbyserver.punish.help";
	public static String punishBan = "lobbyserver.punish.ban";
	public static String punishUnban = "lobbyserver.punish.unban";
	public static String punishKick = "lobbyserver.punish.kick";
	public static String punishMute = "lobbyserver.punish.mute";
	//Bungee
	public static String connect = "lobbyserver.bungee.connect";
	/**
	 * Placed under the Bungee heading, but the node uses the "cmd" prefix like the useful
	 * commands.
	 */
	public static String ping = "lobbyserver.cmd.ping";
}
