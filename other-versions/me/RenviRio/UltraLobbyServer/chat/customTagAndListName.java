/*
 * Gives each joining player a formatted tab-list name and a matching name-tag prefix, and lets
 * players set a coloured display name with /nick. When nickTagName.enabled is set in chat.yml, the
 * joiner is moved onto the single scoreboard this listener keeps, and the configured groups are
 * scanned for a format. Its placeholders are filled from the PermissionsEx prefix and suffix, the
 * economy balance, PlayerPoints when hooked, the display name and the world. The result becomes
 * the list name and, cut to 16 characters, the prefix of a team named after the player.
 */
package me.RenviRio.UltraLobbyServer.chat;

import me.RenviRio.UltraLobbyServer.Main;
import me.RenviRio.UltraLobbyServer.utils.Perms;
import me.RenviRio.UltraLobbyServer.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class customTagAndListName implements CommandExecutor,Listener{

    private  Main plugin;

    public customTagAndListName(Main pl) {
        this.plugin = pl;
    }

    /**
     * One scoreboard per listener instance, shared by every player who joins while the feature is
     * on, so each of them sees all the per-player teams.
     */
    Scoreboard board = Bukkit.getScoreboardManager().getNewScoreboard();
    /**
     * Holds whichever team was last looked up or created; it is reassigned before each use.
     */
    Team team = null;


    @EventHandler
    public void darNickAndTag(PlayerJoinEvent e) {
        Player player = e.getPlayer();

        if(plugin.config().getBoolean("chat.yml", "nickTagName.enabled")) {
            player.setScoreboard(board);

            for (String group: plugin.config().getSection("chat.yml", "nickTagName.groups").getKeys(false)) {

                // Operators always take the op group's format whatever group key the loop is on,
                // so each pass gives them the same result.
                if (player.isOp()) {

                    plugin.getPermissions().getPrimaryGroup(player);
                    String tab =  Utils.color(plugin.config().getString("chat.yml", "nickTagName.groups.op.format"));

                    tab = tab.replaceAll("&", "§");

                    // Placeholders are filled in this order; <player> later takes the display name
                    // rather than the login name.
                    tab = tab.replaceAll("<prefix>", plugin.getPermissionsEx().getUser(player).getPrefix());
                    tab = tab.replaceAll("<suffix>", plugin.getPermissionsEx().getUser(player).getSuffix());
                    tab = tab.replaceAll("<vault_balance>",String.valueOf(plugin.getEconomy().getBalance(player)));

                    // <p_points> is replaced only when the PlayerPoints hook is active; otherwise
                    // the tag stays in the text.
                    if (plugin.hookPlayerPoints()) {

                        int pbalance = plugin.getPlayerPoints().getAPI().look(player.getUniqueId());
                        tab = tab.replaceAll("<p_points>",String.valueOf(pbalance));
                    }


                    tab = tab.replaceAll("<player>", player.getDisplayName());
                    tab = tab.replaceAll("<world>", player.getWorld().getName());

                    tab = tab.replace("<1>", "»");
                    tab = tab.replace("<2>", "★");
                    tab = tab.replace("<3>", "→");
                    tab = tab.replace("<4>", "♣");
                    tab = tab.replace("<5>", "♦");

                    player.setPlayerListName(tab);

                    // The team is keyed by the player's name, so a player who rejoins reuses the
                    // team created on an earlier join.
                    if (board.getTeam(player.getName()) == null) {
                        team = board.registerNewTeam(player.getName());
                    } else {
                        team = board.getTeam(player.getName());
                    }

                    // Team prefixes are limited to 16 characters; a 20-character formatted name
                    // keeps only its first 16, which may include colour codes.
                    team.setPrefix(tab.length() > 16 ? tab.substring(0, 16) : tab);
                    team.addEntry(player.getName());


                } else {
                    // Non-operators get a group's format only if they hold that group's configured
                    // permission. When several groups match, each overwrites the last, so the
                    // final matching key in iteration order wins.
                    if (player.hasPermission(plugin.config().getString("chat.yml", "nickTagName.groups."+group+".permission"))) {
                        String tabnuevo = Utils.color(plugin.config().getString("chat.yml", "nickTagName.groups." + group + ".format"));

                        tabnuevo = tabnuevo.replaceAll("&","§");

                        tabnuevo = tabnuevo.replaceAll("<prefix>", plugin.getPermissionsEx().getUser(player).getPrefix());
                        tabnuevo = tabnuevo.replaceAll("<suffix>", plugin.getPermissionsEx().getUser(player).getSuffix());
                        tabnuevo = tabnuevo.replaceAll("<vault_balance>",String.valueOf(plugin.getEconomy().getBalance(player)));

                        if (plugin.hookPlayerPoints()) {

                            int pbalance = plugin.getPlayerPoints().getAPI().look(player.getUniqueId());
                            tabnuevo = tabnuevo.replaceAll("<p_points>",String.valueOf(pbalance));
                        }


                        tabnuevo = tabnuevo.replaceAll("<player>", player.getDisplayName());
                        tabnuevo = tabnuevo.replaceAll("<world>", player.getWorld().getName());

                        tabnuevo = tabnuevo.replace("<1>", "»");
                        tabnuevo = tabnuevo.replace("<2>", "★");
                        tabnuevo = tabnuevo.replace("<3>", "→");
                        tabnuevo = tabnuevo.replace("<4>", "♣");
                        tabnuevo = tabnuevo.replace("<5>", "♦");

                        player.setPlayerListName(tabnuevo);

                        if (board.getTeam(player.getName()) == null) {
                            team = board.registerNewTeam(player.getName());
                        } else {
                            team = board.getTeam(player.getName());
                        }

                        team.setPrefix(tabnuevo.length() > 16 ? tabnuevo.substring(0, 16) : tabnuevo);
                        team.addEntry(player.getName());
                    }
                }
            }
		}
	}
	
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
    	if (!(sender instanceof Player)) {
    		sender.sendMessage("§cYou have to be a player to use this command!");
    		return true;
    	}
    	Player player = (Player) sender;

        if (cmd.getName().equalsIgnoreCase("nick")) {
            if (player.hasPermission(Perms.nick)) {

                if (args.length == 0) {
                    plugin.mensaje(player, plugin.config().getString("messages.yml", "General.fewArguments"));

                } else if (args.length == 1) {


                    // Utils.color translates the argument's colour codes before it becomes the
                    // display name, and the success message shows that coloured nick. Only one
                    // word is accepted; any other count reports too few arguments.
                    String nick = Utils.color(args[0]);


                        player.setDisplayName(nick);
                        plugin.mensaje(player, plugin.config().getString("chat.yml", "nickTagName.messages.successful").replace("<nick>", nick));


                } else {

                    plugin.mensaje(player, plugin.config().getString("messages.yml", "General.fewArguments"));
                }
            } else {
                Perms.sinPermisos(player);
            }
        }
        return true;
    }
}
