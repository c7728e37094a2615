/*
 * Builds a player's tab-list name from a per-group template in the chat config and applies it.
 * Operators use the op template; others use the template keyed by their primary permission group,
 * falling back to the default template when that group has none. Each template has its
 * placeholders filled from the player, the server and the chat dependency, then goes through
 * Utils.color before becoming the list name. The uncolored text also becomes the prefix of a team
 * named after the group.
 */
package me.RenviRio.UltraLobbyServer.chat;

import me.RenviRio.UltraLobbyServer.Main;
import me.RenviRio.UltraLobbyServer.objects.User;
import me.RenviRio.UltraLobbyServer.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.scoreboard.Team;

public class NameTabFormat {

	/**
	 * Supplies the chat config and the permissions and chat dependencies that each call reads.
	 */
	private Main plugin;
	
	public NameTabFormat(Main pl){
		plugin = pl;
	}

	/**
	 * Does nothing unless customTabNames.settings.enabled is true. The op check comes before the
	 * group lookup, so an operator gets the op template whatever their group is.
	 */
	public void giveNameTab(User player){
		FileConfiguration chat = plugin.config().getChat();
		if(plugin.config().getChat().getBoolean("customTabNames.settings.enabled")) {
			if(player.getPlayer().isOp()) {
				String format = chat.getString("customTabNames.groups.op");
				// The tokens <1> to <10> map to fixed symbols. This op chain has no <rank>, <max>
				// or <prefix> step, so those tokens stay as written.
				format = format.replaceAll("<player>", player.getPlayer().getDisplayName()).replaceAll("<1>", "»").replaceAll("<ping>", String.valueOf(Utils.getPing(player.getPlayer()))).replaceAll("<online>", String.valueOf(Bukkit.getServer().getOnlinePlayers().size())).replaceAll("<2>", "«").replaceAll("<3>", "▅").replaceAll("<4>", "♦").replaceAll("<5>", "┏ ").replaceAll("<6>", "┓").replaceAll("<7>", "─").replaceAll("<8>", "┃").replaceAll("<9>", "┗").replaceAll("<10>", "┛").replaceAll("<suffix>", plugin.getDependencies().getChat().getPlayerSuffix(player.getPlayer()));
				player.getPlayer().setPlayerListName(Utils.color(format));
				// Each call takes a fresh scoreboard from the manager, so registering the same
				// team name again does not clash with an earlier call's team.
				Team team = Bukkit.getScoreboardManager().getNewScoreboard().registerNewTeam("op");
				team.setPrefix(format);
				team.addEntry(player.getPlayer().getName());
			} else {
				// The primary group from the permissions dependency picks the key, so a player in
				// group vip reads customTabNames.groups.vip.
				String format = chat.getString("customTabNames.groups." + plugin.getDependencies().getPermissions().getPrimaryGroup(player.getPlayer()));
				// getString gives null when the group has no key under customTabNames.groups,
				// which sends the player to the default template.
				if(format != null) {
					// For a template "<prefix><player> <ping>ms" with prefix "&6[VIP] ", display
					// name "Player1" and ping 42, this yields "&6[VIP] Player1 42ms" before
					// coloring.
					format = format.replaceAll("<player>", player.getPlayer().getDisplayName()).replaceAll("<rank>", plugin.getDependencies().getPermissions().getPrimaryGroup(player.getPlayer())).replaceAll("<1>", "»").replaceAll("<ping>", String.valueOf(Utils.getPing(player.getPlayer()))).replaceAll("<max>", String.valueOf(Bukkit.getServer().getMaxPlayers())).replaceAll("<online>", String.valueOf(Bukkit.getServer().getOnlinePlayers().size())).replaceAll("<2>", "«").replaceAll("<3>", "▅").replaceAll("<4>", "♦").replaceAll("<5>", "┏ ").replaceAll("<6>", "┓").replaceAll("<7>", "─").replaceAll("<8>", "┃").replaceAll("<9>", "┗").replaceAll("<10>", "┛").replaceAll("<prefix>", plugin.getDependencies().getChat().getPlayerPrefix(player.getPlayer())).replaceAll("<suffix>", plugin.getDependencies().getChat().getPlayerSuffix(player.getPlayer()));
					player.getPlayer().setPlayerListName(Utils.color(format));
					Team team = Bukkit.getScoreboardManager().getNewScoreboard().registerNewTeam(plugin.getDependencies().getPermissions().getPrimaryGroup(player.getPlayer()));
					team.setPrefix(format);
					team.addEntry(player.getPlayer().getName());
				} else {
					String defaultFormat = chat.getString("customTabNames.groups.default").replaceAll("<player>", player.getPlayer().getDisplayName()).replaceAll("<rank>", plugin.getDependencies().getPermissions().getPrimaryGroup(player.getPlayer())).replaceAll("<1>", "»").replaceAll("<ping>", String.valueOf(Utils.getPing(player.getPlayer()))).replaceAll("<max>", String.valueOf(Bukkit.getServer().getMaxPlayers())).replaceAll("<online>", String.valueOf(Bukkit.getServer().getOnlinePlayers().size())).replaceAll("<2>", "«").replaceAll("<3>", "▅").replaceAll("<4>", "♦").replaceAll("<5>", "┏ ").replaceAll("<6>", "┓").replaceAll("<7>", "─").replaceAll("<8>", "┃").replaceAll("<9>", "┗").replaceAll("<10>", "┛").replaceAll("<prefix>", plugin.getDependencies().getChat().getPlayerPrefix(player.getPlayer())).replaceAll("<suffix>", plugin.getDependencies().getChat().getPlayerSuffix(player.getPlayer()));
					player.getPlayer().setPlayerListName(Utils.color(defaultFormat));
					Team team = Bukkit.getScoreboardManager().getNewScoreboard().registerNewTeam("default");
					team.setPrefix(defaultFormat);
					team.addEntry(player.getPlayer().getName());
				}
			}
		}
	}

}
