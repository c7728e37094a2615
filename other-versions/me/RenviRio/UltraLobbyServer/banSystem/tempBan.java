/*
 * Implements /tempban, which bans an online player for a given amount of time units from now.
 * BanUnit.getTicks turns the amount and unit into an end time. The ban is then recorded through
 * plugin.setBanned, the Bukkit ban flag and a YAML file under banSystem/bans. The player is kicked
 * and the ban is broadcast to everyone online. onJoinBanned checks that file at later logins.
 * getMSG turns the end time into a remaining-time text used in the kick message, the broadcast and
 * the file.
 */
package me.RenviRio.UltraLobbyServer.banSystem;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import me.RenviRio.UltraLobbyServer.Main;
import me.RenviRio.UltraLobbyServer.utils.Perms;
import me.RenviRio.UltraLobbyServer.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class tempBan implements CommandExecutor {

	private Main plugin;

	public tempBan(Main pl) {
		this.plugin = pl;
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Read before any check. It fills <reason> everywhere, because this command never reads a
		// reason argument.
		String customNoneReason = plugin.config().getString("banSystem/settings.yml", "Messages.General.customNoneReason");
		
		Date fecha = new Date();
		
		SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		
		// The ban start time, formatted in the server's default time zone, is stored as banDate.
		String fechaNueva = format.format(fecha);
		
		// A sender that is not a player gets no reply, and the command returns true.
		if(sender instanceof Player) {
			Player player = (Player) sender;
			
			if(!player.hasPermission(Perms.ban) && !player.hasPermission(Perms.admin) && !player.hasPermission(Perms.all)) {
				Perms.sinPermisos(player);
				return true;
			}
			
			if(cmd.getName().equalsIgnoreCase("tempban")) {
				
				// Exactly three arguments are required: player, amount and unit, in that order.
				// Any other count only shows the help, even though the help line lists an optional
				// reason.
				if(args.length != 3) {
					player.sendMessage("§c§l§m-----§r §6§lBan System§c§l§m-----");
					player.sendMessage("");
					player.sendMessage("§a/ban <player> (reason) §7- §6Ban a player");
					player.sendMessage("§a/unban <player> §7- §6Unban a player");
					player.sendMessage("§a/tempban <player> <amount> <unit> (reason) §7- §6Ban a player until a date");
					player.sendMessage("§a/kick <player> (reason) §7- §6Kick a player");
					player.sendMessage("§a/mute <player> (reason) §7- §6Mute a player");
					player.sendMessage("§a/unmute <player> §7- §6Unmute a player");
					player.sendMessage("");
					player.sendMessage("§c§l§m--------------------------");
				}
				
				if(args.length == 3) {
					Player target = Bukkit.getPlayer(args[0]);
					
					if(target != null && target.isOnline()) { //If the player is online
						
						// A non-numeric amount is reported as an invalid date unit.
						// BanUnit.getTicks converts the amount and unit into milliseconds to add
						// to the current time.
						long endOfBan;
						try {
							endOfBan = System.currentTimeMillis() + BanUnit.getTicks(args[2], Integer.parseInt(args[1]));
						} catch (NumberFormatException e) {
							this.plugin.mensaje(player, this.plugin.config().getString("banSystem/settings.yml", "Messages.General.dateUnitInvalid"));
							return true;
						}
						
						long now = System.currentTimeMillis();
						
						long diff = endOfBan - now;
						
						// A zero or negative amount, or a unit that gives no positive time, falls
						// through to the dateUnitInvalid message.
						if(diff > 0) {
							// The ban is keyed by the lowercased name, while the file below uses
							// the player's exact name.
							plugin.setBanned(target.getName().toLowerCase(), endOfBan);
							
							// until is a remaining duration built by getMSG, not a calendar date,
							// and the file stores it as bannedUntil.
							String until = getMSG(endOfBan);
							
							File file = new File("plugins/UltraLobbyServer/banSystem/bans", target.getName()+".yml");
							YamlConfiguration yaml = YamlConfiguration.loadConfiguration(file);
							
							// getMSG is called again inside the kick text below, so the time shown
							// there can differ from until by a second.
							String kickMessage = Utils.color(plugin.config().getString("banSystem/settings.yml", "Messages.onKick.tempBan"));
							
							//Just if the player is online
							target.kickPlayer(kickMessage.replaceAll("<admin>", player.getName())
										  .replaceAll("<reason>", customNoneReason)
										  .replaceAll("<line>", "\n")
										  .replaceAll("<until>", getMSG(endOfBan)));
							
							// The player is kicked before this flag is set and before the file is
							// written. onJoinBanned refuses later logins only while that file
							// exists, and otherwise clears this flag.
							target.setBanned(true);
							
							//Broadcast to all online players
							for(Player players : Bukkit.getOnlinePlayers())
								for(String broadcast : plugin.config().getListString("banSystem/settings.yml", "Messages.Broadcast.tempBan")) {
									broadcast = broadcast.replaceAll("<player>", target.getName())
												.replaceAll("<admin>", player.getName())
												.replaceAll("<until>", until)
												.replaceAll("<reason>", customNoneReason);
									players.sendRawMessage(Utils.color(broadcast));
								}
							
							yaml.set("userName", target.getName());
							yaml.set("baneedBy", player.getName());
							yaml.set("bannedUntil", until);
							yaml.set("banDate", fechaNueva);
							yaml.set("Reason", "None");
							yaml.set("userUUID", target.getUniqueId());
							
							// A failed save is only printed to the console, and the sender still
							// gets the playerBanned message.
							try {
								yaml.save(file);
							} catch (IOException e) {
								e.printStackTrace();
							}
							
							this.plugin.mensaje(player, this.plugin.config().getString("banSystem/settings.yml", "Messages.playerBanned").replaceAll("<player>", target.getName()));
							return true;
						} else
							this.plugin.mensaje(player, this.plugin.config().getString("banSystem/settings.yml", "Messages.General.dateUnitInvalid"));
					} else {
						this.plugin.mensaje(player, this.plugin.config().getString("banSystem/settings.yml", "Messages.General.playerNotFound").replaceAll("<player>", args[0]));
						return true;
					}
				}
			}
		}
		return true;
	}
	
	/**
	 * Splits the time left into days, hours, minutes and seconds, and shows each larger unit only
	 * when at least one of it remains. For example, 90061000 ms gives 90061 s: that is 1 day with
	 * 3661 s left over, then 1 hour with 61 s, then 1 minute with 1 s. The result is 1 Day(s) 1
	 * Hour(s) 1 Minute(s) 1 Second(s), with a trailing space.
	 */
	public static String getMSG(long endOfBan) {
		String message = "";
	    
		long now = System.currentTimeMillis();
	    long diff = endOfBan - now;
	    
	    // Milliseconds are truncated toward zero, so 1999 ms left shows as 1 Second(s).
	    int seconds = (int) (diff / 1000);

	    if (seconds >= 86400) { //86400 = 1D || 1D = 24H
	        int days = seconds / 86400;

	        seconds %= 86400;

	        message += days + " Day(s) ";
	    }
	    if (seconds >= 3600) { //3600 = 1H || 1H = 60M
	        int hours = seconds / 3600;

	        seconds %= 3600;

	        message += hours + " Hour(s) ";
	    }
	    if (seconds >= 60) { //60 = 1M || 1M = 60S
	        int min = seconds / 60;

	        seconds %= 60;

	        message += min + " Minute(s) ";
	    }
	    // Seconds are shown even when zero, so an exact number of minutes ends in 0 Second(s).
	    // Once the end time is at least a full second past, seconds is negative and the result is
	    // an empty string.
	    if (seconds >= 0)
	        message += seconds + " Second(s) ";

	    return message;
	}
}
