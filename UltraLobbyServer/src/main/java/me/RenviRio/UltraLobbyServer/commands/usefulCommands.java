/*
 * Handles the player-only utility commands: the four gamemode shortcuts, heal, speed, connect and
 * ping. One executor checks the command name against each of them in turn, and each branch first
 * requires the master permission or its own node from Perms; most of them call sinPermisos on the
 * User when both are missing. The sender's User is fetched once by UUID and shared by every
 * branch. Replies come from the lang file, with placeholders such as <gamemode>, <speed> and
 * <ping> filled by replaceAll. The method returns true on every path, so Bukkit never prints the
 * command's usage line.
 */
package me.RenviRio.UltraLobbyServer.commands;

import me.RenviRio.UltraLobbyServer.Main;
import me.RenviRio.UltraLobbyServer.objects.User;
import me.RenviRio.UltraLobbyServer.utils.Perms;
import me.RenviRio.UltraLobbyServer.utils.Utils;

import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class usefulCommands implements CommandExecutor {
	
	/**
	 * Main instance through which the user manager and the loaded config and lang files are
	 * reached.
	 */
	private Main plugin;
	
	public usefulCommands (Main pl) {
		this.plugin = pl;
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Console and command blocks are turned away here because every branch below acts on the
		// sender as a Player.
		if (!(sender instanceof Player)) {
			sender.sendMessage("§cYou have to be a player to use this command!");
			return true;
		}
		final Player p = (Player) sender;
		// A User must already exist for this UUID; PlayerJoin registers it through loadPlayer when
		// the player joins.
		final User player = plugin.getUserManager().getPlayer(p.getUniqueId());
		// The four gamemode branches differ only in the GameMode and the lang key for its name;
		// with any argument given they change nothing and send no reply.
		if (cmd.getName().equalsIgnoreCase("gmc")) {
			if (player.hasMasterPermission() || player.hasPermission(Perms.gamemode)) {
				
				if (args.length == 0) {
					player.getPlayer().setGameMode(GameMode.CREATIVE);
					player.sendMessage(plugin.config().getLang().getString("usefulCommands.gamemode.message").replaceAll("<gamemode>", plugin.config().getLang().getString("usefulCommands.gamemode.creative")), true);
				
				}
			} else {
				player.sinPermisos();
			}
		}
		if (cmd.getName().equalsIgnoreCase("gms")) {
			if (player.hasMasterPermission() || player.hasPermission(Perms.gamemode)) {
				if (args.length == 0) {
					player.getPlayer().setGameMode(GameMode.SURVIVAL);
					player.sendMessage(plugin.config().getLang().getString("usefulCommands.gamemode.message").replaceAll("<gamemode>", plugin.config().getLang().getString("usefulCommands.gamemode.survival")), true);
				
				}
			} else {
				player.sinPermisos();
			}
		}
		if (cmd.getName().equalsIgnoreCase("gma")) {
			if (player.hasMasterPermission() || player.hasPermission(Perms.gamemode)) {
				if (args.length == 0) {
					player.getPlayer().setGameMode(GameMode.ADVENTURE);
					player.sendMessage(plugin.config().getLang().getString("usefulCommands.gamemode.message").replaceAll("<gamemode>", plugin.config().getLang().getString("usefulCommands.gamemode.adventure")), true);
					
				}
			} else {
				player.sinPermisos();
			}

		}
		if (cmd.getName().equalsIgnoreCase("gmsp")) {
			if (player.hasMasterPermission() || player.hasPermission(Perms.gamemode)) {
				if (args.length == 0) {
					player.getPlayer().setGameMode(GameMode.SPECTATOR);
					player.sendMessage(plugin.config().getLang().getString("usefulCommands.gamemode.message").replaceAll("<gamemode>", plugin.config().getLang().getString("usefulCommands.gamemode.spectator")), true);
					
				}
			} 
		}
		if (cmd.getName().equalsIgnoreCase("heal")) {
			if (player.hasMasterPermission() || player.hasPermission(Perms.heal)) {
			
				// With no argument the sender heals themself: health set to 20, food to 20, and
				// fire ticks cleared.
				if (args.length == 0) {
					player.getPlayer().setHealth(20.0);
					player.getPlayer().setFoodLevel(20);
					player.getPlayer().setFireTicks(0);
					
				} else if (args.length == 1) {
					
					// The target is looked up by name; an unknown name leaves every player as they
					// were.
					User target = plugin.getUserManager().getPlayer(args[0]);
					if (target != null) {
					
						target.getPlayer().setHealth(20.0);
						target.getPlayer().setFoodLevel(20);
						target.getPlayer().setFireTicks(0);
					}
				}
				// This confirmation goes to the sender whenever the permission check passes,
				// whatever the argument count and whether or not a target was found.
				player.sendMessage(plugin.config().getLang().getString("usefulCommands.heal"), true);
			} else {
				player.sinPermisos();
			}
		}
		if (cmd.getName().equalsIgnoreCase("speed")) {
			if (player.hasMasterPermission() || player.hasPermission(Perms.speed)) {

				if (args.length == 0) {
					player.sendMessage(plugin.config().getLang().getString("General.fewArguments").replaceAll("<cmdHelp>", "/speed <1-10>"), true);
					
				} else if (args.length == 1) {
					// Only values from 0.0 to 1.0 are accepted, e.g. '/speed 0.5' sets 0.5, while
					// '/speed 5' gets the error message.
					Float speed = 0.0F;

					try {
						speed = Float.parseFloat(args[0]);
					} catch (NumberFormatException ex) {
						// Not a number: falls through to the out-of-range message
						speed = -1.0F;
					}
					
					if (speed <= 1.0 && speed >= 0.0) {
						// Whether fly or walk speed changes depends on whether the player is
						// flying at that moment; the reply echoes the raw argument text, not the
						// parsed value.
						if (player.getPlayer().isFlying()) {
							player.getPlayer().setFlySpeed(speed);
							
							player.sendMessage(plugin.config().getLang().getString("usefulCommands.speed.fly").replaceAll("<speed>", args[0]), true);
						} else {
							player.getPlayer().setWalkSpeed(speed);
							
							player.sendMessage(plugin.config().getLang().getString("usefulCommands.speed.walk").replaceAll("<speed>", args[0]), true);
						}
						
					} else {
						
						player.sendMessage(plugin.config().getLang().getString("usefulCommands.speed.error"), true);
					}
				}
			} else {
				player.sinPermisos();
			}
		}
		if (cmd.getName().equalsIgnoreCase("connect")) {
			if (player.hasMasterPermission() || player.hasPermission(Perms.connect)) {
				// Any argument count other than exactly one prints the usage line.
				if (args.length != 1) {
					player.sendMessage("/connect <server>", false);	
				} else {
					final String server = args[0];
					
					// The ping picks the transfer style: above 1000 is refused, 500 to 999 retries
					// every 100 ticks, 201 to 499 every 60, 101 to 200 every 40, and 100 or less
					// connects at once. A ping of exactly 1000 matches none of these and reaches
					// the final error message.
					if (player.getPing() > 1000) {
						player.sendMessage(plugin.config().getLang().getString("usefulCommands.connect.tooHighPing"), false);
					} else if (player.getPing() >= 500 && player.getPing() < 1000) {
						// This is a repeating task. Its first attempt runs after 1 tick, and it
						// stops once the player has left this server.
						new BukkitRunnable() {
							@Override
							public void run() {
								if (!p.isOnline()) { cancel(); return; }
								Utils.connect(player.getPlayer(), server);
							}
						}.runTaskTimer(plugin, 1L, 100L);
						
					} else if (player.getPing() < 500 && player.getPing() > 200) {
						// The same repeating transfer as above, with a 60-tick period.
						new BukkitRunnable() {
							@Override
							public void run() {
								if (!p.isOnline()) { cancel(); return; }
								Utils.connect(player.getPlayer(), server);
							}
						}.runTaskTimer(plugin, 1L, 60L);
						
					} else if (player.getPing() <= 200 && player.getPing() > 100) {
						// The same repeating transfer again, with a 40-tick period.
						new BukkitRunnable() {
							@Override
							public void run() {
								if (!p.isOnline()) { cancel(); return; }
								Utils.connect(player.getPlayer(), server);
							}
						}.runTaskTimer(plugin, 1L, 40L);
						
					} else if (player.getPing() <= 100) {
						Utils.connect(player.getPlayer(), server);
					} else player.sendMessage("&cError! Please contact with an admin!", false);
				}
			} else {
				player.sinPermisos();
			}

		}
		if (cmd.getName().equalsIgnoreCase("ping")) {
			if (player.hasMasterPermission() || player.hasPermission(Perms.ping)) {
				if (args.length == 0) {
					// With no argument the sender sees their own ping from the lang file. With one
					// argument another player's ping is shown in a message built here, and an
					// unknown name gets no reply.
					player.sendMessage(plugin.config().getLang().getString("usefulCommands.ping").replaceAll("<ping>", String.valueOf(player.getPing())), false);
				} else if (args.length == 1) {
					User target = plugin.getUserManager().getPlayer(args[0]);
					if (target != null) {
						player.sendMessage("&d" + target.getName() + " &6ping is: "+ "&l" + target.getPing() , true);
					}
				}
			} else {
				player.sinPermisos();
			}

		}
		return true;
	}
	
}
