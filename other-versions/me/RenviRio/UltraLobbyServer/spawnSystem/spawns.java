/*
 * Handles the /spawns command for players. With no arguments it shows a help list, with one known
 * subcommand it echoes that subcommand's usage, and with a subcommand plus an id it creates,
 * deletes or teleports to a named spawn. Spawns are kept in spawnSystem.yml under
 * Spawns.<id>.location as x, y, z, pitch, yaw and world name. A spawn exists exactly when
 * getString on its Spawns.<id> path is not null. Replies come from messages.yml with placeholders
 * filled, sent through plugin.mensaje, and the method always returns true, so Bukkit never prints
 * the command's usage text.
 */
package me.RenviRio.UltraLobbyServer.spawnSystem;

import me.RenviRio.UltraLobbyServer.Main;
import me.RenviRio.UltraLobbyServer.utils.Perms;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class spawns implements CommandExecutor {

    /**
     * Gives access to the config files and to the message helper used for every reply.
     */
    private Main plugin;

    public spawns(Main pl) {
        plugin = pl;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Only players can use /spawns; a console sender is turned away before the cast.
        if (!(sender instanceof Player)) {
            sender.sendMessage("§cYou have to be a player to use this command!");
            return true;
        }
        Player player = (Player) sender;
        // Only a command named spawns, matched ignoring case, is handled; any other name falls
        // through to return true with no reply.
        if (command.getName().equalsIgnoreCase("spawns")) {
            if (args.length == 0) {
                // Holding any one of the spawns wildcard, lobbyserver.* or admin nodes is enough;
                // otherwise the shared no-permission message is sent.
                if (player.hasPermission(Perms.spawns) || player.hasPermission(Perms.all) || player.hasPermission(Perms.admin)) {
                    player.sendMessage("§b§m-------§r §b§lSpawns §b§m-------");
                    player.sendMessage("");
                    player.sendMessage("§3/spawns §7- §8Main command");
                    player.sendMessage("§3/spawns create <ID> §7- §8Create a spawn");
                    player.sendMessage("§3/spawns delete <ID> §7- §8Delete a spawn");
                    player.sendMessage("§3/spawns tp <ID> §7- §8Teleport to a spawn");
                    player.sendMessage("");
                    player.sendMessage("§b§m---------------------------");
                } else Perms.sinPermisos(player);
            } else if (args.length == 1) {
                // A single argument only prints usage, with no permission check, and an
                // unrecognised word gets no reply at all.
                if (args[0].equalsIgnoreCase("create")) {
                    player.sendMessage("§3/spawns create <ID>");
                } else if (args[0].equalsIgnoreCase("delete")) {
                    player.sendMessage("§3/spawns delete <ID>");
                } else if (args[0].equalsIgnoreCase("tp")) {
                    player.sendMessage("§3/spawns tp <ID>");
                }
            } else if (args.length == 2) {
                if (args[0].equalsIgnoreCase("create")) {
                    if (player.hasPermission(Perms.spawns) || player.hasPermission(Perms.all) || player.hasPermission(Perms.admin)) {
                        String id = args[1];
                        // Creation goes ahead only for an unused id; an existing id is left
                        // untouched and the player gets the alredyExists message instead.
                        if (plugin.config().getString("spawnSystem.yml", "Spawns." + id) == null) {
                            plugin.config().setValue("spawnSystem.yml","Spawns." + id + ".location.x", player.getLocation().getX());
                            plugin.config().setValue("spawnSystem.yml","Spawns." + id + ".location.y", player.getLocation().getY());
                            plugin.config().setValue("spawnSystem.yml","Spawns." + id + ".location.z", player.getLocation().getZ());
                            // Location keeps pitch and yaw as floats; they are widened to double
                            // for storage and narrowed back when teleporting.
                            plugin.config().setValue("spawnSystem.yml","Spawns." + id + ".location.pitch", (double) player.getLocation().getPitch());
                            plugin.config().setValue("spawnSystem.yml","Spawns." + id + ".location.yaw", (double) player.getLocation().getYaw());
                            plugin.config().setValue("spawnSystem.yml","Spawns." + id + ".location.world", player.getWorld().getName());
                            // Everything is saved to disk at once, before the confirmation is
                            // sent.
                            plugin.config().saveAllConfig();
                            // Every <id> in the template is replaced by the id typed, so for id
                            // hub the player reads hub there.
                            plugin.mensaje(player, plugin.config().getString("messages.yml","spawnSystem.created").replaceAll("<id>", id));
                        } else plugin.mensaje(player, plugin.config().getString("messages.yml","spawnSystem.alredyExists").replaceAll("<id>", id));
                    } else Perms.sinPermisos(player);
                } else if (args[0].equalsIgnoreCase("delete")) {
                    if (player.hasPermission(Perms.spawns) || player.hasPermission(Perms.all) || player.hasPermission(Perms.admin)) {
                        String id = args[1];
                        if (plugin.config().getString("spawnSystem.yml", "Spawns." + id) == null) {
                            plugin.mensaje(player, plugin.config().getString("messages.yml","spawnSystem.noExists"));
                        } else {
                            // setValue treats the text "null" as removal, so the whole section
                            // is deleted and the existence check no longer finds the id.
                            plugin.config().setValue("spawnSystem.yml","Spawns." + id, "null");
                            plugin.config().saveAllConfig();
                            plugin.mensaje(player, plugin.config().getString("messages.yml","spawnSystem.removed").replaceAll("<id>", id));
                        }
                    } else Perms.sinPermisos(player);
                } else if (args[0].equalsIgnoreCase("tp")) {
                    // Teleporting also accepts the narrower spawns.tp node; a player holding none
                    // of the four gets no reply here.
                    if (player.hasPermission(Perms.spawns) || player.hasPermission(Perms.all) || player.hasPermission(Perms.admin) || player.hasPermission(Perms.spawnstp)) {
                        String id = args[1];
                        if (plugin.config().getString("spawnSystem.yml", "Spawns." + id) == null) {
                            plugin.mensaje(player, plugin.config().getString("messages.yml","spawnSystem.noExists"));
                        } else {
                            double x = plugin.config().getDouble("spawnSystem.yml", "Spawns." + id + ".location.x");
                            double y = plugin.config().getDouble("spawnSystem.yml", "Spawns." + id + ".location.y");
                            double z = plugin.config().getDouble("spawnSystem.yml", "Spawns." + id + ".location.z");
                            double pitch = plugin.config().getDouble("spawnSystem.yml", "Spawns." + id + ".location.pitch");
                            double yaw = plugin.config().getDouble("spawnSystem.yml", "Spawns." + id + ".location.yaw");
                            String world = plugin.config().getString("spawnSystem.yml", "Spawns." + id + ".location.world");
                            // A spawn whose stored world is not loaded is refused instead of
                            // building a Location without a world.
                            if (Bukkit.getWorld(world) == null) {
                                // The reply reuses the lagMonitor world message, with <world>
                                // replaced literally by the stored world name.
                                plugin.mensaje(player, plugin.config().getString("messages.yml","lagMonitor.World.noExists").replace("<world>", world));
                                return true;
                            }
                            // The world is looked up again by name; the check above ensures it is
                            // loaded.
                            Location spawn = new Location(Bukkit.getWorld(world), x, y, z);
                            spawn.setPitch((float) pitch);
                            spawn.setYaw((float) yaw);
                            player.teleport(spawn);
                            plugin.mensaje(player, plugin.config().getString("messages.yml","spawnSystem.teleported").replaceAll("<id>", id));
                        }
                    }
                }
            }
        }
        return true;
    }
}
