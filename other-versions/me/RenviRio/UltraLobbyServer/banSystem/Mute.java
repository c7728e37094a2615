/*
 * Handles the /mute and /unmute commands for online players and blocks chat from muted players.
 * Muting puts the target's UUID into the plugin's shared muted map and writes a YAML file named
 * after the target under banSystem/mutes. It also sends the configured broadcast lines to every
 * online player and messages both the sender and the target. Unmuting deletes that file and
 * removes the map entry. The chat listener reads the same map, so a mute takes effect on the next
 * chat message without reading any file. All message texts come from banSystem/settings.yml
 * through the plugin's config helper.
 */
package me.RenviRio.UltraLobbyServer.banSystem;

import java.io.File;
import java.io.IOException;

import me.RenviRio.UltraLobbyServer.Main;
import me.RenviRio.UltraLobbyServer.utils.Perms;
import me.RenviRio.UltraLobbyServer.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class Mute implements CommandExecutor, Listener {

	/**
	 * Shared plugin instance: both the commands and the chat listener use its muted and appealCode
	 * maps and its config and mensaje helpers.
	 */
	private Main plugin;

	public Mute(Main pl) {
		this.plugin = pl;
	}

	/**
	 * A sender that is not a player, such as the console, is refused with a message. Every path
	 * returns true, so Bukkit never prints the usage text.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage("§cYou cannot execute this command from console!");
			return true;
		}
		Player player = (Player) sender;
		// Read once per call. It fills the <reason> placeholder when /mute is given no reason,
		// while the file still stores the literal None.
		String customNoneReason = plugin.config().getString("banSystem/settings.yml", "Messages.General.customNoneReason");
		
		if (cmd.getName().equalsIgnoreCase("mute")) {
			// Any one of the three permissions is enough. The check runs before the arguments are
			// parsed, so a player without these permissions never sees the help text.
			if (!player.hasPermission(Perms.all) && !player.hasPermission(Perms.admin) && !player.hasPermission(Perms.mute)) {
				Perms.sinPermisos(player);
			} else if (args.length == 0) {
				player.sendMessage("§c§l§m-----§r §6§lBan System§c§l§m-----");
				player.sendMessage("");
				player.sendMessage("§a/ban <player> (reason) §7- §6Ban a player");
				player.sendMessage("§a/unban <player> §7- §6Unban a player");
				player.sendMessage("§a/tempban <player> <day/month/year> (reason) §7- §6Ban a player until a date");
				player.sendMessage("§a/kick <player> (reason) §7- §6Kick a player");
				player.sendMessage("§a/mute <player> (reason) §7- §6Mute a player");
				player.sendMessage("§a/unmute <player> §7- §6Unmute a player");
				player.sendMessage("");
				player.sendMessage("§c§l§m--------------------------");
			} else if (args.length == 1) {
				String playerSelected = args[0];

				// Bukkit.getPlayer searches only online players, so an offline name leads to the
				// playerNotFound message.
				Player target = Bukkit.getPlayer(playerSelected);

				// The found player is compared with the sender, so a sender cannot mute themselves
				// with any spelling or prefix of their own name.
				if (!player.equals(target)) {
					if (target != null) {
						File file = new File("plugins/UltraLobbyServer/banSystem/mutes", target.getName() + ".yml");
						// loadConfiguration gives an empty config when the file is missing. For a
						// player who was muted before, the four keys below overwrite the old
						// values and any other keys are kept.
						YamlConfiguration yaml = YamlConfiguration.loadConfiguration(file);

						yaml.set("userName", target.getName());
						yaml.set("mutedBy", player.getName());
						yaml.set("Reason", "None");
						yaml.set("userUUID", target.getUniqueId());
						
						// This in-memory entry is what silences chat. It is set before the file is
						// saved, so the mute holds on the running server even if the save below
						// fails.
						this.plugin.muted.put(target.getUniqueId(), "muted");
						
						this.plugin.mensaje(player, this.plugin.config().getString("banSystem/settings.yml", "Messages.playerMuted")
								.replaceAll("<player>", target.getName()));
						

						// Every online player, the sender and the target included, receives every
						// line of the Broadcast.Mute list with the three placeholders filled in.
						for (Player players : Bukkit.getOnlinePlayers())
							for (String broadcast : this.plugin.config().getListString("banSystem/settings.yml", "Messages.Broadcast.Mute")) {
								broadcast = broadcast.replaceAll("<player>", target.getName())
										.replaceAll("<admin>", player.getName())
										.replaceAll("<reason>", customNoneReason);
								players.sendRawMessage(Utils.color(broadcast));
							}
						
						this.plugin.mensaje(target, this.plugin.config().getString("banSystem/settings.yml", "Messages.toPlayer.muted")
								.replaceAll("<admin>", player.getName())
								.replaceAll("<reason>", customNoneReason));
						
						try {
							yaml.save(file);
							return true;
						} catch (IOException e) {
							e.printStackTrace();
							return true;
						}
					}
					
					// Reached only when target is null, because a found target returns from the
					// try block above after the save.
					this.plugin.mensaje(player, this.plugin.config().getString("banSystem/settings.yml", "Messages.General.playerNotFound")
							.replaceAll("<player>", playerSelected));
					
				} else
					this.plugin.mensaje(player, this.plugin.config().getString("banSystem/settings.yml", "Messages.General.muteYourself"));
			} else if (args.length == 2) {
				String playerSelected = args[0];
				// Only the second argument becomes the reason, so a reason is a single word. A
				// longer reason gives three or more arguments, which match no branch and end the
				// command with no reply.
				String razon = args[1];

				Player target = Bukkit.getPlayer(playerSelected);

				if (!player.equals(target)) {
					if (target != null) {
						File file = new File("plugins/UltraLobbyServer/banSystem/mutes", target.getName() + ".yml");
						YamlConfiguration yaml = YamlConfiguration.loadConfiguration(file);

						yaml.set("userName", target.getName());
						yaml.set("mutedBy", player.getName());
						yaml.set("Reason", razon);
						yaml.set("userUUID", target.getUniqueId());
						
						this.plugin.muted.put(target.getUniqueId(), "muted");
						
						this.plugin.mensaje(player, this.plugin.config().getString("banSystem/settings.yml", "Messages.playerMuted")
								.replaceAll("<player>", target.getName()));
						
						for (Player players : Bukkit.getOnlinePlayers())
							for (String broadcast : this.plugin.config().getListString("banSystem/settings.yml", "Messages.Broadcast.Mute")) {
								broadcast = broadcast.replaceAll("<player>", target.getName())
										.replaceAll("<admin>", player.getName()).replaceAll("<reason>", razon);
								players.sendRawMessage(Utils.color(broadcast));
							}
						
						// Only a mute with a reason gets an appeal code. It is stored in the
						// plugin's appealCode map under the target's UUID and replaces any earlier
						// code for that player.
						AppealCode ac = new AppealCode();
						int appeal = ac.generateAppealCode();
						
						this.plugin.appealCode.put(target.getUniqueId(), appeal);
						
						this.plugin.mensaje(target, this.plugin.config().getString("banSystem/settings.yml", "Messages.toPlayer.muted")
								.replaceAll("<admin>", player.getName())
								.replaceAll("<reason>", razon));
						
						try {
							yaml.save(file);
							return true;
						} catch (IOException e) {
							e.printStackTrace();
							return true;
						}
					}
					
					this.plugin.mensaje(player, this.plugin.config().getString("banSystem/settings.yml", "Messages.General.playerNotFound")
							.replaceAll("<player>", playerSelected));
					
				} else
					this.plugin.mensaje(player, this.plugin.config().getString("banSystem/settings.yml", "Messages.General.muteYourself"));
			}
		} else if(cmd.getName().equalsIgnoreCase("unmute")) {
			if(!player.hasPermission(Perms.mute) && !player.hasPermission(Perms.all) && !player.hasPermission(Perms.admin)) {
				Perms.sinPermisos(player);
			} else if (args.length == 0) {
				player.sendMessage("§c§l§m-----§r §6§lBan System§c§l§m-----");
				player.sendMessage("");
				player.sendMessage("§a/ban <player> (reason) §7- §6Ban a player");
				player.sendMessage("§a/unban <player> §7- §6Unban a player");
				player.sendMessage("§a/tempban <player> <day/month/year> (reason) §7- §6Ban a player until a date");
				player.sendMessage("§a/kick <player> (reason) §7- §6Kick a player");
				player.sendMessage("§a/mute <player> (reason) §7- §6Mute a player");
				player.sendMessage("§a/unmute <player> §7- §6Unmute a player");
				player.sendMessage("");
				player.sendMessage("§c§l§m--------------------------");
			} else if(args.length == 1) {
				String playerSelected = args[0];
				// The target must be online to be found, so an offline player's mute file and map
				// entry are left in place and the sender gets playerNotFound.
				Player target = Bukkit.getPlayer(playerSelected);
				
				if(!player.equals(target)) {
					if(target != null) {
						File file = new File("plugins/UltraLobbyServer/banSystem/mutes", target.getName()+".yml");
						
						YamlConfiguration.loadConfiguration(file);
						
						file.delete();
						
						// The two-argument remove deletes the entry only while it maps to muted,
						// which is the value both mute paths store.
						this.plugin.muted.remove(target.getUniqueId(), "muted");
						
						this.plugin.mensaje(player, this.plugin.config().getString("banSystem/settings.yml", "Messages.playerUnmuted")
								.replaceAll("<player>", target.getName()));
					} else {
						this.plugin.mensaje(player, this.plugin.config().getString("banSystem/settings.yml", "Messages.General.playerNotFound")
								.replaceAll("<player>", playerSelected));
					}
				} else {
					this.plugin.mensaje(player, this.plugin.config().getString("banSystem/settings.yml", "Messages.General.unmuteYourself"));
				}
			}
		}
		return true;
	}

	@EventHandler
	public void blockChatOnMute(AsyncPlayerChatEvent e) {
		Player target = e.getPlayer();

		// Chat is cancelled when the sender's UUID is a key of the muted map and the value muted
		// appears anywhere in that map. The sender then gets the muted message from settings.
		if (this.plugin.muted.containsKey(target.getUniqueId()) && this.plugin.muted.containsValue("muted")) {
			e.setCancelled(true);
			
			this.plugin.mensaje(target, this.plugin.config().getString("banSystem/settings.yml", "Messages.toPlayer.muted"));
		}
	}
}
