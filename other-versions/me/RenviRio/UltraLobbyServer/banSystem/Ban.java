/*
 * Handles the /ban and /unban commands for players, recording each permanent ban as one YAML file
 * per player in a bans folder. A ban kicks an online target, marks it banned, broadcasts
 * configured lines to everyone online and then writes the file. An existing file means the player
 * is already banned. An unban checks that the named file exists and lies in the bans folder,
 * clears the banned flag and deletes the file. All messages come from banSystem/settings.yml
 * through plugin.config(), with placeholders such as <player>, <admin> and <reason> filled in by
 * string replacement.
 */
package me.RenviRio.UltraLobbyServer.banSystem;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import me.RenviRio.UltraLobbyServer.Main;
import me.RenviRio.UltraLobbyServer.utils.Perms;
import me.RenviRio.UltraLobbyServer.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * Registered as a command executor; one instance serves both ban and unban, telling them apart by
 * cmd.getName().
 */
public class Ban implements CommandExecutor {

    /**
     * Plugin instance used for config lookups, the data folder and sending messages through
     * mensaje.
     */
    private Main plugin;
    public Ban(Main pl) {
        plugin = pl;
    }

    /**
     * Always returns true, so Bukkit never prints the command's usage text, even when the
     * arguments are wrong.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String label, String args[]) {

        // Console and other non-player senders are refused, so the cast to Player below cannot
        // fail.
        if (!(sender instanceof Player)) {
            sender.sendMessage("§cYou cannot execute this command from console!");
            return true;
        }
        Player player = (Player) sender;
        // The ban date is captured once per command as day/month/year with 24-hour time in the
        // server's default time zone; it is only stored when a ban is written.
        Date fecha = new Date();
        SimpleDateFormat formato = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        String fechaNueva = formato.format(fecha);




        // Read before the command is dispatched; it fills <reason> in the kick and broadcast texts
        // of a ban given without a reason, while the file still stores None.
        String customNoneReason = plugin.config().getString("banSystem/settings.yml","Messages.General.customNoneReason");

        if (cmd.getName().equalsIgnoreCase("ban")) {
            // Any one of the ban, all or admin permissions is enough.
            if (player.hasPermission(Perms.ban) || player.hasPermission(Perms.all) || player.hasPermission(Perms.admin)) {
                // With no arguments the sender only sees the help listing.
                if (args.length == 0) {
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

                } else if (args.length == 1) {

                    // /ban <player>

                    String playerSelected = args[0];
                    // getPlayerExact matches only a full player name, so an abbreviated name finds
                    // nobody online.
                    Player target = Bukkit.getPlayerExact(playerSelected);

                    // The file is named after the online player's name when one is found,
                    // otherwise after the name as typed, under banSystem/bans in the plugin's data
                    // folder.
                    File file = new File(plugin.getDataFolder() + File.separator + "banSystem" + File.separator + "bans", (target != null ? target.getName() : playerSelected) + ".yml");
                    FileConfiguration yaml = YamlConfiguration.loadConfiguration(file);

                    // An existing file is taken as an existing ban, so a player can't be banned
                    // twice; in that case nothing is kicked or rewritten.
                    if (!file.exists()) {

                        // Self-ban is refused by comparing the typed name with the sender's name,
                        // ignoring case.
                        if (!playerSelected.equalsIgnoreCase(player.getName())) {


                            // Only an online target can be banned here; an offline name falls
                            // through to the not-found message.
                            if (target != null) {

                                String kickMessage = Utils.color(plugin.config().getString("banSystem/settings.yml","Messages.onKick.Banned"));

                                // <line> in the configured text becomes a newline, so the kick
                                // screen can span several lines.
                                target.kickPlayer(kickMessage.replaceAll("<target>",target.getName()).replaceAll("<admin>",player.getName()).replaceAll("<reason>",customNoneReason).replaceAll("<line>","\n"));
                                target.setBanned(true);

                                // Each online player receives every line of the configured
                                // broadcast list, in list order.
                                for(Player players : Bukkit.getOnlinePlayers()) {
                                    for(String  broadcast : plugin.config().getListString("banSystem/settings.yml","Messages.Broadcast.Ban")) {
                                        broadcast = broadcast.replaceAll("<player>",target.getName()).replaceAll("<admin>",player.getName()).replaceAll("<reason>",customNoneReason);
                                        players.sendRawMessage(Utils.color(broadcast));
                                    }
                                }


                                // The file is only written after the kick and broadcast, and its
                                // existence is what the later checks read as the ban; bannedUntil
                                // is fixed to PERMANENT here.
                                yaml.set("userName",target.getName());
                                yaml.set("baneedBy",player.getName());
                                yaml.set("bannedUntil","PERMANENT");
                                yaml.set("banDate", fechaNueva);
                                yaml.set("Reason","None");
                                yaml.set("userUUID",target.getUniqueId());

                                // A failed save is only printed, so the sender still gets the
                                // banned message while the ban may have no file.
                                try {
                                    yaml.save(file);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                                plugin.mensaje(player,plugin.config().getString("banSystem/settings.yml","Messages.playerBanned").replaceAll("<player>",target.getName()));

                                // Returning here skips the not-found message below, which is
                                // otherwise reached whenever target is null.
                                return true;

                            }

                            plugin.mensaje(player,plugin.config().getString("banSystem/settings.yml","Messages.General.playerNotFound").replaceAll("<player>",playerSelected));

                        } else {
                            plugin.mensaje(player,plugin.config().getString("banSystem/settings.yml","Messages.General.banYourself"));
                        }

                    } else {

                        plugin.mensaje(player,plugin.config().getString("banSystem/settings.yml","Messages.General.alredyBanned").replaceAll("<player>",playerSelected));
                    }

                } else if (args.length >= 2) {

                    // /ban <player> <reason>

                    String playerSelected = args[0];
                    // Bukkit.getPlayer can match an online player by the start of a name, unlike
                    // getPlayerExact in the one-argument branch, so the file name uses
                    // target.getName() when a player is found.
                    Player target = Bukkit.getPlayer(playerSelected);
                    // Every word after the name forms the reason; for example, args Steve, spam,
                    // bots give the reason spam bots.
                    String reason = String.join(" ", Arrays.copyOfRange(args, 1, args.length));

                    // This path is relative to the server's working directory, while the
                    // one-argument branch builds it from the data folder.
                    File file = new File("plugins/UltraLobbyServer/banSystem/bans", (target != null ? target.getName() : playerSelected) + ".yml");
                    YamlConfiguration yaml = YamlConfiguration.loadConfiguration(file);

                    if (!file.exists()) {

                        if (!playerSelected.equalsIgnoreCase(player.getName())) {

                            if (target != null) {

                                String kickMessage = Utils.color(plugin.config().getString("banSystem/settings.yml", "Messages.onKick.Banned"));

                                target.kickPlayer(kickMessage.replaceAll("<target>", target.getName()).replaceAll("<admin>", player.getName()).replaceAll("<reason>", reason).replaceAll("<line>", "\n"));
                                target.setBanned(true);

                                for (Player players : Bukkit.getOnlinePlayers()) {
                                    for (String broadcast : plugin.config().getListString("banSystem/settings.yml", "Messages.Broadcast.Ban")) {
                                        broadcast = broadcast.replaceAll("<player>", target.getName()).replaceAll("<admin>", player.getName()).replaceAll("<reason>", reason);
                                        players.sendRawMessage(Utils.color(broadcast));
                                    }
                                }

                                yaml.set("userName", target.getName());
                                yaml.set("baneedBy", player.getName());
                                yaml.set("bannedUntil","PERMANENT");
                                yaml.set("banDate", fechaNueva);
                                // The full joined reason is stored here, whereas the one-argument
                                // branch stores None.
                                yaml.set("Reason", reason);
                                yaml.set("userUUID", target.getUniqueId());

                                try {
                                    yaml.save(file);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                                plugin.mensaje(player, plugin.config().getString("banSystem/settings.yml", "Messages.playerBanned").replaceAll("<player>", target.getName()));

                                return true;

                            }
                            plugin.mensaje(player, plugin.config().getString("banSystem/settings.yml", "Messages.General.playerNotFound").replaceAll("<player>", playerSelected));

                        } else {
                            plugin.mensaje(player, plugin.config().getString("banSystem/settings.yml", "Messages.General.banYourself"));
                        }
                    } else {
                        // The player counts as already banned whenever the file exists; this is
                        // checked before the self-ban and online tests.
                        plugin.mensaje(player, plugin.config().getString("banSystem/settings.yml", "Messages.General.alredyBanned").replaceAll("<player>", playerSelected));

                    }
                } else {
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
            } else {
                Perms.sinPermisos(player);
            }
        } else if (cmd.getName().equalsIgnoreCase("unban")) {
            // Unban also accepts the unban permission, on top of ban, all and admin.
            if (!player.hasPermission(Perms.unban) && !player.hasPermission(Perms.ban) && !player.hasPermission(Perms.all) && !player.hasPermission(Perms.admin)) {
                Perms.sinPermisos(player);
            } else if (args.length == 0) {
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

            } else if (args.length == 1) {
                if (sender instanceof Player) {

                    // banned players are offline, so look them up as offline players
                    OfflinePlayer target = Bukkit.getOfflinePlayer(args[0]);

                    // The name is used exactly as typed, so it must match the file name written at
                    // ban time.
                    File file = new File("plugins/UltraLobbyServer/banSystem/bans", args[0] + ".yml");
                    YamlConfiguration.loadConfiguration(file);

                    // Self-unban is refused before any file check, comparing names without regard
                    // to case.
                    if (!args[0].equalsIgnoreCase(player.getName())) {

                        // isInsideParent rejects names whose file resolves outside the bans
                        // folder; for example, ../settings resolves into banSystem, not
                        // banSystem/bans, and is reported as not banned.
                        if (!file.exists() || !isInsideParent(file)) {


                            plugin.mensaje(player, plugin.config().getString("banSystem/settings.yml", "Messages.General.isNotBanned").replaceAll("<player>", args[0]));

                        } else {
                            // The server's banned flag is cleared first, then the file is deleted,
                            // so later bans find no existing ban.
                            target.setBanned(false);

                            file.delete();

                            plugin.mensaje(player, plugin.config().getString("banSystem/settings.yml", "Messages.playerUnbanned").replaceAll("<player>", args[0]));

                        }
                    } else {
                        plugin.mensaje(player, plugin.config().getString("banSystem/settings.yml", "Messages.General.unbanYourself"));

                    }
                }
            }
        }
        return true;
    }

    /**
     * Resolves both paths canonically, which removes . and .. segments and follows symbolic links,
     * then requires the file's parent to be exactly the bans folder; a file in a subfolder of it
     * also fails.
     */
    private static boolean isInsideParent(File file) {
        try {
            File parent = new File("plugins/UltraLobbyServer/banSystem/bans");
            return parent != null && parent.getCanonicalFile().equals(file.getCanonicalFile().getParentFile());
        } catch (IOException e) {
            // If either path can't be resolved, the file is treated as outside, so the unban
            // reports the player as not banned.
            return false;
        }
    }
}
