/*
 * Handles /uls for players. With no arguments it shows version info, help clears the chat and
 * lists the plugin's commands, and setlobby stores the sender's location as the lobby and saves
 * it. Info and help need the all permission or their own; setlobby needs master or its own;
 * missing permission gets no reply.
 */
package me.RenviRio.UltraLobbyServer.commands;

import me.RenviRio.UltraLobbyServer.Main;
import me.RenviRio.UltraLobbyServer.objects.User;
import me.RenviRio.UltraLobbyServer.utils.Perms;
import me.RenviRio.UltraLobbyServer.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class mainCommand implements CommandExecutor{

	private Main plugin;
	public mainCommand(Main pl) {
		this.plugin = pl;
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!(sender instanceof Player)) {
			// The refusal goes to Utils.console, not to the sender object.
			Utils.console("&cYou cannot execute this command from console!", false);
		} else {
			Player p = (Player) sender;
			User player = plugin.getUserManager().getPlayer(p.getUniqueId());
			if(cmd.getName().equalsIgnoreCase("uls")) {
				if (args.length == 0) {
					if(player.hasPermission(Perms.all) || player.hasPermission(Perms.info)) {
						player.sendMessage("&3UltraLobbyServer &f- FULL RECODE &3by LobbyMaker", false);
						player.sendMessage("&3Version installed: "+plugin.getDescription().getVersion(), false);
						player.sendMessage("&3&m---------------------", false);
						player.sendMessage("&3/uls help", false);
					}
				} else if (args.length == 1) {
					if (args[0].equalsIgnoreCase("test")) {
						// test command
						if(player.getName().equals("LobbyMaker")) {
							
						}
					} else if (args[0].equalsIgnoreCase("help")) {
						if(player.hasPermission(Perms.all) || player.hasPermission(Perms.help)) {
							// Clearing first leaves the command list alone on the player's screen.
							player.clearChat();
							player.sendMessage("&e&m--------------------------------", false);
							player.sendMessage("", false);
							player.sendMessage("&6/uls &b» Main command", false);
							player.sendMessage("&6/uls help &b» Send this message", false);
							player.sendMessage("&6/uls setlobby &b» Set the lobby for this server", false);
							player.sendMessage("&6/help &b» Custom help message", false);
							player.sendMessage("&6/chat &b» Chat commands", false);
							player.sendMessage("&6/multispawns &b» Commands of multi spawn", false);
							player.sendMessage("&6/speed <speed> &b» Change your fly/walk speed", false);
							player.sendMessage("&6/nick <name> &b» Change your nick/tab name", false);
							player.sendMessage("&6/heal &b» Heal yourself", false);
							player.sendMessage("&6/fly &b» Fly!", false);
							player.sendMessage("&6/gm<c/a/s/sp> &b» Change your gamemode", false);
							player.sendMessage("&6/ping &b» Get your ping", false);
							player.sendMessage("&6/connect <server> &b» Connect with other servers", false);
							player.sendMessage("", false);
							player.sendMessage("&e&m--------------------------------", false);
						}
					} else if(args[0].equalsIgnoreCase("setlobby")) {
						if(player.hasMasterPermission() || player.hasPermission(Perms.setLobby)) {
							// set the lobby
							double x = player.getLoc().getX();
							double y = player.getLoc().getY();
							double z = player.getLoc().getZ();
							float pitch = player.getLoc().getPitch();
							float yaw = player.getLoc().getYaw();
							String world = player.getLoc().getWorld().getName();
							plugin.config().getLobby().set("Lobby.x", x);
							plugin.config().getLobby().set("Lobby.y", y);
							plugin.config().getLobby().set("Lobby.z", z);
							plugin.config().getLobby().set("Lobby.pitch", pitch);
							plugin.config().getLobby().set("Lobby.yaw", yaw);
							plugin.config().getLobby().set("Lobby.world", world);
							plugin.config().saveLobby();
							// <loc> gets the compact location text from Utils and <server> the
							// Bukkit server id.
							player.sendMessage(plugin.config().getLang().getString("Lobby.setted")
							.replaceAll("<loc>", Utils.minimalLocationToString(player.getLoc()))
							.replaceAll("<server>", Bukkit.getServerId()), true);
						}
					}
				}
			}
		}
		// Every path, including the console refusal and unknown subcommands, returns true, so
		// Bukkit shows no usage line.
		return true;	
	}
}
