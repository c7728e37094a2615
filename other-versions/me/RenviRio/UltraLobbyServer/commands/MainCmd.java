/*
 * Handles the uls command: with no arguments it shows plugin status and version, and with one or
 * two arguments it runs the help, reload, server-control menu and server-health subcommands. Each
 * branch checks its own permission or the catch-all Perms.all, and refusals are passed to
 * Perms.sinPermisos. Message text comes from the plugin's config() accessor and is sent through
 * plugin.mensaje or sendMessage. "reload server" starts a repeating scheduler task whose id is
 * stored in the restart field, so the task can cancel itself when its countdown ends.
 */
package me.RenviRio.UltraLobbyServer.commands;

import me.RenviRio.UltraLobbyServer.Main;
import me.RenviRio.UltraLobbyServer.serverControl.serverControl;
import me.RenviRio.UltraLobbyServer.utils.ActionBarAPI;
import me.RenviRio.UltraLobbyServer.utils.Lag;
import me.RenviRio.UltraLobbyServer.utils.Perms;
import me.RenviRio.UltraLobbyServer.utils.Status;
import me.RenviRio.UltraLobbyServer.utils.TitleAPI;
import me.RenviRio.UltraLobbyServer.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MainCmd implements CommandExecutor {

	/**
	 * Used for config lookups, for sending messages, and as the owner of the scheduled restart
	 * task.
	 */
	private Main plugin;

	public MainCmd(Main pl) {
		this.plugin = pl;
	}

	/**
	 * Id of the repeating task most recently started by "reload server"; that task reads this id
	 * to cancel itself at zero, and a second "reload server" overwrites it.
	 */
	int restart;

	/**
	 * Always returns true, so Bukkit never prints the usage text; an unknown subcommand or an
	 * argument count above two sends nothing.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// A non-player may run only "reload config"; every other use is refused.
		if (!(sender instanceof Player)) {
			// Uses the same permission pair as the player reload path; a console without it gets
			// the player-only message instead of a permission notice.
			if (args.length == 2 && args[0].equalsIgnoreCase("reload") && args[1].equalsIgnoreCase("config") && (sender.hasPermission(Perms.reload) || sender.hasPermission(Perms.all))) {
				this.plugin.config().reloadAllConfigs();
				// Colour codes are translated here with Utils.color, while the player reload path
				// passes the raw string to plugin.mensaje.
				sender.sendMessage(Utils.color(this.plugin.config().getString("messages.yml", "General.Reload.Config")));
			} else {
				sender.sendMessage("§cYou have to be a player to use this command!");
			}
			return true;
		}
		Player player = (Player) sender;
		// Any command routed here under another name falls through to the final return true
		// without output.
		if (cmd.getName().equalsIgnoreCase("uls")) {
			if (args.length == 0) {
				if (!player.hasPermission(Perms.info) && !player.hasPermission(Perms.all)) {
					Perms.sinPermisos(player);
				} else {
					player.sendMessage("§6§l§m------§r §a§lUltraLobbyServer §6§l§m------");
					player.sendMessage("");
					player.sendMessage("§6Status: §a" + Status.getStatus());
					player.sendMessage("§6Version: §a" + this.plugin.getDescription().getVersion());
					player.sendMessage("§6Author: §aPluginDev");
					player.sendMessage("§7§m-----------------------------");
					player.sendMessage("");
					player.sendMessage("§e/uls help");
					player.sendMessage("");
					player.sendMessage("§6§l§m------§r §a§lUltraLobbyServer §6§l§m------");
				}
			} else if (args.length == 1) {
				if (args[0].equalsIgnoreCase("help")) {
					if (!player.hasPermission(Perms.help) && !player.hasPermission(Perms.all)) {
						Perms.sinPermisos(player);
					} else {
						
						player.sendMessage("§6§m---------------------------");
						player.sendMessage("");
						player.sendMessage("§b/uls §7- §6Get plugin info");
						player.sendMessage("§b/uls help §7- §6Get help");
						player.sendMessage("§b/uls reload <server|config> §7- §6Reload command");
						player.sendMessage("§b/uls server §7- §6Open menu of Server Control");
						player.sendMessage("§b/uls checkserver §7- §6Send a message with server info");
						player.sendMessage("§b/lagprevention §7- §6Send help of Lag Prevention");
						player.sendMessage("§b/worldcreator §7- §6Send help of World Creator");
						player.sendMessage("§b/lobby §7- §6Teleport to lobby");
						player.sendMessage("");
						player.sendMessage("§6§m---------------------------");
					}
				} else if (args[0].equalsIgnoreCase("reload")) {
					if (!player.hasPermission(Perms.reload) && !player.hasPermission(Perms.all)) {
						Perms.sinPermisos(player);
					} else {
						// A bare "reload" has no target, so only the usage is shown and nothing is
						// reloaded.
						plugin.mensaje(player, "§cFew arguments!");
						plugin.mensaje(player, "§c/uls reload <server|config>");
					}
				} else if (args[0].equalsIgnoreCase("server")) {
					if (!player.hasPermission(Perms.serverControl) && !player.hasPermission(Perms.all)) {
						Perms.sinPermisos(player);
					} else {
						// A new serverControl is built on each use; nothing here keeps a reference
						// to it or to the menu it opens.
						serverControl sc = new serverControl(plugin);
						sc.openServerControlInv(player);
					}
				} else if (args[0].equalsIgnoreCase("checkserver")) {
					if (!player.hasPermission(Perms.checkServer) && !player.hasPermission(Perms.all)) {
						Perms.sinPermisos(player);
					} else {
						player.sendMessage("§6§m----§r §e§l" + Bukkit.getServerName() + "'s Info §6§m----");
						player.sendMessage("");
						player.sendMessage("§3Current TPS: §a" + Lag.getTPS());
						// Shows how far TPS falls short of 20, as a percentage: TPS 18.0 gives (1
						// - 0.9) * 100 = 10, and a full 20 TPS gives 0.
						player.sendMessage("§3Current MS: §a" + Math.round((1.0 - Lag.getTPS() / 20.0) * 100.0));
						player.sendMessage("§3Need restart: " + this.plugin.needRestart);
						player.sendMessage("");
						player.sendMessage("§6§m--------------------------");
					}
				}
			} else if (args.length == 2) {
				if (args[0].equalsIgnoreCase("reload")) {
					if (!player.hasPermission(Perms.reload) && !player.hasPermission(Perms.all)) {
						Perms.sinPermisos(player);
					} else {
						// Any second argument other than config or server is ignored and sends no
						// reply.
						String valueReload = args[1];
						if (valueReload.equalsIgnoreCase("config")) {
							this.plugin.config().reloadAllConfigs();
							plugin.mensaje(player, this.plugin.config().getString("messages.yml", "General.Reload.Config"));
						} else if (valueReload.equalsIgnoreCase("server")) {
							// First run after 1 tick, then every 20 ticks. With countdownStart 5,
							// the runs at ticks 1, 21, 41, 61 and 81 show 5 to 1, and the reload
							// happens at tick 101.
							this.restart = Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
								// Read once, when the task is created; countdownType and the
								// message text are read again on every run.
								int time = plugin.config().getInt("config.yml", "CustomRestartCommand.countdownStart");

								@Override
								public void run() {
									if (this.time > 0) {
										String type = plugin.config().getString("config.yml", "CustomRestartCommand.countdownType");
										if (type.equalsIgnoreCase("broadcast")) {
											Bukkit.broadcastMessage(Utils.color(plugin.config().getString("messages.yml", "General.Reload.Server.countdown").replaceAll("<secs>", String.valueOf(this.time))));
											time--;
										} else if (type.equalsIgnoreCase("title")) {
											for (Player players : Bukkit.getOnlinePlayers()) {
												TitleAPI.sendTitle(players, 10, 1, 10, Utils.color(plugin.config().getString("messages.yml", "General.Reload.Server.countdown").replaceAll("<secs>", String.valueOf(this.time))), "");
											}
											time--;
										} else if (type.equalsIgnoreCase("actionbar")) {
											for (Player players : Bukkit.getOnlinePlayers()) {
												ActionBarAPI.sendActionBar(players, Utils.color(plugin.config().getString("messages.yml", "General.Reload.Server.countdown").replaceAll("<secs>", String.valueOf(this.time))));
											}
											time--;
										}
									} else {
										// Sent from the console sender, so the reload does not
										// depend on the player's permissions; the task then
										// cancels itself by the id stored in restart.
										Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "reload"); 
										Bukkit.getServer().getScheduler().cancelTask(restart);
									}
								}

							}, 1L, 20L);
						}
					}
				}
			}
		}
		return true;
	}
}
