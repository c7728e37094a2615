/*
 * Backs a server-control menu in a Bukkit plugin. Clicks in the inventory whose title matches the
 * configured name are cancelled and routed by the clicked item's display name. Lobby items write
 * the player's position to lobby.yml, teleport to the stored position, or toggle the plugin's
 * lobby lock. The game-mode and fly items run player commands. The ban, kick, unban and mute items
 * close the menu and mark the player, so that onChat treats their next chat lines as a target name
 * and reason and then runs the matching command.
 */
package me.RenviRio.UltraLobbyServer.serverControl;

import java.io.File;
import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import me.RenviRio.UltraLobbyServer.Main;
import me.RenviRio.UltraLobbyServer.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.inventory.ItemStack;

public class serverControlEvents implements Listener {
	
	private Main plugin;
	
	/**
	 * Keeps the plugin instance, which supplies config lookups, the mensaje helper, and the shared
	 * lobbySetted and isLobbyBlocked flags read and written here.
	 */
	public serverControlEvents(Main pl) {
		this.plugin = pl;
	}
	
	/**
	 * The map values are always true; only whether a player's UUID is present as a key matters.
	 */
	private ConcurrentHashMap<UUID, Boolean> chatBlockedBan = new ConcurrentHashMap<UUID, Boolean>();
	private ConcurrentHashMap<UUID, Boolean> chatBlockedKick = new ConcurrentHashMap<UUID, Boolean>();
	private ConcurrentHashMap<UUID, Boolean> chatBlockedUnban = new ConcurrentHashMap<UUID, Boolean>();
	private ConcurrentHashMap<UUID, Boolean> chatBlockedMute = new ConcurrentHashMap<UUID, Boolean>();
	private boolean chatBlocked = false;
	private String target = "";
	/**
	 * Holds the target name a player typed first, keyed by UUID, until the reason arrives; ban,
	 * kick and mute all use this one map.
	 */
	private ConcurrentHashMap<UUID, String> chatTargets = new ConcurrentHashMap<UUID, String>();
	
	@EventHandler
	public void onClick(InventoryClickEvent e) {
		// closeOnClick is read on every inventory click, even when the inventory is not the
		// control menu.
		Player player = (Player)e.getWhoClicked();
		ItemStack item = e.getCurrentItem();
		boolean closeOnClick = plugin.config().getBoolean("inventories/serverControl.yml", "Settings.closeOnClick");
		if(e.getInventory().getName().equalsIgnoreCase(Utils.color(plugin.config().getString("inventories/serverControl.yml", "Settings.name")))) {
			// Cancelling stops the clicked item from moving, even when the click hits an empty
			// slot or an item without a display name.
			e.setCancelled(true);
			if(item == null || !item.hasItemMeta() || !item.getItemMeta().hasDisplayName()) {
				return;
			}
			// Items are matched by display name, ignoring case, against the configured name after
			// Utils.color is applied; renaming an item in serverControl.yml therefore changes what
			// this branch matches.
			if(item.getItemMeta().getDisplayName().equalsIgnoreCase(Utils.color(plugin.config().getString("inventories/serverControl.yml", "Items.setLobby.itemName")))) {
				// When the lobby is not locked, anyone who can click this item sets the lobby.
				// When it is locked, non-ops only get the Lobby.blocked message, and ops set it
				// through the identical branch below.
				if(!plugin.isLobbyBlocked) {
					File lobby = new File("plugins/UltraLobbyServer", "lobby.yml");
					FileConfiguration lconfig = YamlConfiguration.loadConfiguration(lobby);
					try {
						// Writes the freshly loaded contents back before the coordinates are set.
						// A failure here is only printed, and the method carries on to the second
						// save.
						lconfig.save(lobby);
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					double x = player.getLocation().getX();
					double y = player.getLocation().getY();
					double z = player.getLocation().getZ();
					float pitch = player.getLocation().getPitch();
					float yaw = player.getLocation().getYaw();
					String world = player.getWorld().getName();
					lconfig.set("X", x);
					lconfig.set("Y", y);
					lconfig.set("Z", z);
					lconfig.set("PITCH", pitch);
					lconfig.set("YAW", yaw);
					lconfig.set("WORLD", world);
					try {
						lconfig.save(lobby);
					} catch (IOException e1) {
						e1.printStackTrace();
						// Returning on a failed save skips the confirmation message and leaves
						// lobbySetted unchanged.
						return;
					}
					String msg = plugin.config().getString("messages.yml", "Lobby.setted");
					// Uses block coordinates, so a player at X 10.7, Y 64.0, Z -2.3 is shown as X
					// 10, Y 64, Z -3, because getBlockZ floors.
					String locationMsg = ("&c&lX&e> &f" + player.getLocation().getBlockX() + " &c&lY&e> &f" + player.getLocation().getBlockY() + " &c&lZ&e> &f" + player.getLocation().getBlockZ());
					plugin.mensaje(player, msg.replaceAll("<loc>", locationMsg));
					// Setting this flag is what allows the teleport branch to read lobby.yml.
					plugin.lobbySetted = true;
					player.closeInventory();
					// Runs "uls server" as the player right after closing the inventory.
					player.performCommand("uls server");
				}else if (!player.isOp()) {
					plugin.mensaje(player, plugin.config().getString("messages.yml", "Lobby.blocked"));
				}else {
					File lobby = new File("plugins/UltraLobbyServer", "lobby.yml");
					FileConfiguration lconfig = YamlConfiguration.loadConfiguration(lobby);
					try {
						lconfig.save(lobby);
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					double x = player.getLocation().getX();
					double y = player.getLocation().getY();
					double z = player.getLocation().getZ();
					float pitch = player.getLocation().getPitch();
					float yaw = player.getLocation().getYaw();
					String world = player.getWorld().getName();
					lconfig.set("X", x);
					lconfig.set("Y", y);
					lconfig.set("Z", z);
					lconfig.set("PITCH", pitch);
					lconfig.set("YAW", yaw);
					lconfig.set("WORLD", world);
					try {
						lconfig.save(lobby);
					} catch (IOException e1) {
						e1.printStackTrace();
						return;
					}
					String msg = plugin.config().getString("messages.yml", "Lobby.setted");
					String locationMsg = ("&c&lX&e> &f" + player.getLocation().getBlockX() + " &c&lY&e> &f" + player.getLocation().getBlockY() + " &c&lZ&e> &f" + player.getLocation().getBlockZ());
					plugin.mensaje(player, msg.replaceAll("<loc>", locationMsg));
					plugin.lobbySetted = true;
					player.closeInventory();
					player.performCommand("uls server");
				}
			} else if(item.getItemMeta().getDisplayName().equalsIgnoreCase(Utils.color(plugin.config().getString("inventories/serverControl.yml", "Items.teleportToLobby.itemName")))) {
				// Relies on the in-memory flag rather than on whether lobby.yml exists.
				if(plugin.lobbySetted) {
					File lobby = new File("plugins/UltraLobbyServer", "lobby.yml");
					FileConfiguration lconfig = YamlConfiguration.loadConfiguration(lobby);
					try {
						// Reads the file again after loadConfiguration. A load error is only
						// printed, and the values read below then fall back to getDouble's default
						// of 0.
						lconfig.load(lobby);
					} catch (IOException | InvalidConfigurationException e1) {
						e1.printStackTrace();
					}
					double x = lconfig.getDouble("X");
					double y = lconfig.getDouble("Y");
					double z = lconfig.getDouble("Z");
					// PITCH and YAW were stored as floats but are read back as doubles and cast to
					// float below.
					double pitch = lconfig.getDouble("PITCH");
					double yaw = lconfig.getDouble("YAW");
					String world = lconfig.getString("WORLD");
					// The world is looked up by the stored name through Bukkit.getWorld.
					Location loc = new Location(Bukkit.getWorld(world), x, y, z);
					loc.setPitch((float)pitch);
					loc.setYaw((float)yaw);
					player.teleport(loc);
					if(closeOnClick) {
						player.closeInventory();
					}
					// Whether the teleport message is sent depends on config.yml, not on
					// messages.yml.
					if(plugin.config().getBoolean("config.yml", "Settings.Messages.onTeleportToLobby")) {
						plugin.mensaje(player, plugin.config().getString("messages.yml", "Lobby.teleported"));
					}
				}else {
					plugin.mensaje(player, plugin.config().getString("messages.yml", "Lobby.noSettedAdmin"));
				}
			} else if(item.getItemMeta().getDisplayName().equalsIgnoreCase(Utils.color(plugin.config().getString("inventories/serverControl.yml", "Items.blockLobby.itemName")))) {
				// Toggles the plugin-wide lock that the set-lobby branch checks. Either way it
				// messages the player, closes the menu and runs "uls server".
				if(plugin.isLobbyBlocked) {
					plugin.isLobbyBlocked = false;
					plugin.mensaje(player, plugin.config().getString("messages.yml", "Lobby.unBlocked"));
					player.closeInventory();
					player.performCommand("uls server");
				}else {
					plugin.isLobbyBlocked = true;
					plugin.mensaje(player, plugin.config().getString("messages.yml", "Lobby.Blocked"));
					player.closeInventory();
					player.performCommand("uls server");
				}
			} else if(item.getItemMeta().getDisplayName().equalsIgnoreCase(Utils.color(plugin.config().getString("inventories/serverControl.yml", "Items.gmc.itemName")))) {
				// Game mode is changed by running the player's gmc command, so the player's own
				// permissions for that command apply. The inventory stays open unless closeOnClick
				// is set.
				player.performCommand("gmc");
				if(closeOnClick) {
					player.closeInventory();
				}
			} else if(item.getItemMeta().getDisplayName().equalsIgnoreCase(Utils.color(plugin.config().getString("inventories/serverControl.yml", "Items.gms.itemName")))) {
				player.performCommand("gms");
				if(closeOnClick) {
					player.closeInventory();
				}
			} else if(item.getItemMeta().getDisplayName().equalsIgnoreCase(Utils.color(plugin.config().getString("inventories/serverControl.yml", "Items.gma.itemName")))) {
				player.performCommand("gma");
				if(closeOnClick) {
					player.closeInventory();
				}
			} else if(item.getItemMeta().getDisplayName().equalsIgnoreCase(Utils.color(plugin.config().getString("inventories/serverControl.yml", "Items.gmsp.itemName")))) {
				player.performCommand("gmsp");
				if(closeOnClick) {
					player.closeInventory();
				}
			} else if(item.getItemMeta().getDisplayName().equalsIgnoreCase(Utils.color(plugin.config().getString("inventories/serverControl.yml", "Items.fly.itemName")))) {
				player.performCommand("fly");
				if(closeOnClick) {
					player.closeInventory();
				}
			} else if(item.getItemMeta().getDisplayName().equalsIgnoreCase(Utils.color(plugin.config().getString("inventories/serverControl.yml", "Items.ban.itemName")))) {
				player.closeInventory();
				// Marking the UUID hands the next chat messages to onChat's ban branch. The menu
				// is closed first so the player can type.
				chatBlockedBan.put(player.getUniqueId(), true);
				plugin.mensaje(player, plugin.config().getString("messages.yml", "serverControl.typePlayerName"));
			} else if(item.getItemMeta().getDisplayName().equalsIgnoreCase(Utils.color(plugin.config().getString("inventories/serverControl.yml", "Items.kick.itemName")))) {
				player.closeInventory();
				chatBlockedKick.put(player.getUniqueId(), true);
				plugin.mensaje(player, plugin.config().getString("messages.yml", "serverControl.typePlayerName"));
			} else if(item.getItemMeta().getDisplayName().equalsIgnoreCase(Utils.color(plugin.config().getString("inventories/serverControl.yml", "Items.unban.itemName")))) {
				player.closeInventory();
				chatBlockedUnban.put(player.getUniqueId(), true);
				// Unban collects only a name, with no reason step, as onChat shows.
				plugin.mensaje(player, plugin.config().getString("messages.yml", "serverControl.typePlayerName"));
			} else if(item.getItemMeta().getDisplayName().equalsIgnoreCase(Utils.color(plugin.config().getString("inventories/serverControl.yml", "Items.mute.itemName")))) {
				player.closeInventory();
				chatBlockedMute.put(player.getUniqueId(), true);
				plugin.mensaje(player, plugin.config().getString("messages.yml", "serverControl.typePlayerName"));
			}
		}
	}
	
	// First chat message picks the target player, the second one is the reason
	@EventHandler
	public void onChat(AsyncPlayerChatEvent e) {
		// The event is cancelled for a marked player, so their input never reaches public chat.
		Player player = e.getPlayer();
		String msg = e.getMessage();
		// Branches are checked in the order ban, kick, unban, mute, so a player marked in several
		// maps is handled only by the first matching one.
		if(chatBlockedBan.containsKey(player.getUniqueId())) {
			e.setCancelled(true);
			// Matches "[Cancel]" anywhere in the message. Cancelling clears both the mode flag and
			// any half-entered target, so the next attempt starts from the name step.
			if(msg.contains("[Cancel]")) {
				chatBlockedBan.remove(player.getUniqueId());
				chatTargets.remove(player.getUniqueId());
				plugin.mensaje(player, plugin.config().getString("messages.yml", "serverControl.cancelled"));
			} else {
				String playerTarget = chatTargets.get(player.getUniqueId());
				if(playerTarget == null) {
					// The first message is stored as the target verbatim, spaces included.
					chatTargets.put(player.getUniqueId(), msg);
					plugin.mensaje(player, plugin.config().getString("messages.yml", "serverControl.typeAReason"));
				}else {
					// The command is scheduled onto the server's main thread because this chat
					// event can fire off that thread. The player is unmarked at once, before the
					// scheduled command runs. For example, the target "Steve" and the reason
					// "spam" give "ban Steve spam".
					Bukkit.getScheduler().runTask(plugin, () -> player.performCommand("ban " + playerTarget + " " + msg));
					chatBlockedBan.remove(player.getUniqueId());
					chatTargets.remove(player.getUniqueId());
				}
			}
		} else if(chatBlockedKick.containsKey(player.getUniqueId())) {
			e.setCancelled(true);
			if(msg.contains("[Cancel]")) {
				chatBlockedKick.remove(player.getUniqueId());
				chatTargets.remove(player.getUniqueId());
				plugin.mensaje(player, plugin.config().getString("messages.yml", "serverControl.cancelled"));
			} else {
				String playerTarget = chatTargets.get(player.getUniqueId());
				if(playerTarget == null) {
					chatTargets.put(player.getUniqueId(), msg);
					plugin.mensaje(player, plugin.config().getString("messages.yml", "serverControl.typeAReason"));
				}else {
					// Same two-step flow as ban; the target "Steve" and the reason "afk" give
					// "kick Steve afk".
					Bukkit.getScheduler().runTask(plugin, () -> player.performCommand("kick " + playerTarget + " " + msg));
					chatBlockedKick.remove(player.getUniqueId());
					chatTargets.remove(player.getUniqueId());
				}
			}
		} else if(chatBlockedUnban.containsKey(player.getUniqueId())) {
			e.setCancelled(true);
			if(msg.contains("[Cancel]")) {
				chatBlockedUnban.remove(player.getUniqueId());
				// chatTargets is not touched here because unban never stores a target.
				plugin.mensaje(player, plugin.config().getString("messages.yml", "serverControl.cancelled"));
			} else {
				// The whole message becomes the argument, so typing "Steve" runs "unban Steve".
				Bukkit.getScheduler().runTask(plugin, () -> player.performCommand("unban " + msg));
				chatBlockedUnban.remove(player.getUniqueId());
			}
		} else if(chatBlockedMute.containsKey(player.getUniqueId())) {
			e.setCancelled(true);
			if(msg.contains("[Cancel]")) {
				chatBlockedMute.remove(player.getUniqueId());
				chatTargets.remove(player.getUniqueId());
				plugin.mensaje(player, plugin.config().getString("messages.yml", "serverControl.cancelled"));
			} else {
				String playerTarget = chatTargets.get(player.getUniqueId());
				if(playerTarget == null) {
					// The first message is the target, and the next one becomes the mute reason.
					chatTargets.put(player.getUniqueId(), msg);
					plugin.mensaje(player, plugin.config().getString("messages.yml", "serverControl.typeAReason"));
				}else {
					// For example, the target "Steve" and the reason "caps" give "mute Steve
					// caps", run on the main thread.
					Bukkit.getScheduler().runTask(plugin, () -> player.performCommand("mute " + playerTarget + " " + msg));
					chatBlockedMute.remove(player.getUniqueId());
					chatTargets.remove(player.getUniqueId());
				}
			}
		}
	}
}
