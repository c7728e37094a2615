/*
 * Answers /help or /? from a player with the configured customHelpMessage lines, one chat line
 * each, after filling placeholders and translating color codes; with any argument it sends
 * nothing.
 */
package me.RenviRio.UltraLobbyServer.commands;

import me.RenviRio.UltraLobbyServer.Main;
import me.RenviRio.UltraLobbyServer.objects.User;
import me.RenviRio.UltraLobbyServer.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class customHelpMessage implements CommandExecutor {

	private Main plugin;
	public customHelpMessage(Main plugin) {
		this.plugin = plugin;
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage("§cYou have to be a player to use this command!");
			return true;
		}
		Player p = (Player) sender;
		User player = plugin.getUserManager().getPlayer(p.getUniqueId());
			if (cmd.getName().equalsIgnoreCase("help") || cmd.getName().equalsIgnoreCase("?")) {
				if (args.length == 0) {
					for(String msg : plugin.config().getConfig().getStringList("customHelpMessage")) {
						// <player> uses a literal replace and the rest use replaceAll, whose
						// targets hold no regex metacharacters. <rank> is the permissions
						// dependency's primary group, <ping>, <max> and <online> are live values,
						// and <1> to <10> become fixed symbols.
						msg = msg.replace("<player>", player.getPlayer().getDisplayName())
										 .replaceAll("<rank>", plugin.getDependencies().getPermissions().getPrimaryGroup(player.getPlayer()))
										 .replaceAll("<1>", "»")
										 .replaceAll("<ping>", String.valueOf(Utils.getPing(player.getPlayer())))
										 .replaceAll("<max>", String.valueOf(Bukkit.getServer().getMaxPlayers()))
										 .replaceAll("<online>", String.valueOf(Bukkit.getServer().getOnlinePlayers().size()))
										 .replaceAll("<2>", "«")
										 .replaceAll("<3>", "▅")
										 .replaceAll("<4>", "♦")
										 .replaceAll("<5>", "┏ ")
										 .replaceAll("<6>", "┓")
										 .replaceAll("<7>", "─")
										 .replaceAll("<8>", "┃")
										 .replaceAll("<9>", "┗")
										 .replaceAll("<10>", "┛");
						// Coloring after the substitutions means color codes inside a display name
						// or rank are translated too.
						player.getPlayer().sendMessage(Utils.color(msg));
					}
				} else {
					return true;
				}
			}
		return true;
	}
}
