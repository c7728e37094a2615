/*
 * Builds and handles a server control menu whose items come from the items-menus configuration.
 * serverControlMenu creates a fresh Menu holding a set-lobby button and a status item. The click
 * listener finds the menu by its colored title. Clicking the button stores the player's location
 * under 'Lobby', messages the player, swaps the status item for its 'after' variant and reopens
 * the menu. The listener uses the stacks and the Menu built by serverControlMenu, so that method
 * must run before a click in the menu is handled.
 */
package me.RenviRio.UltraLobbyServer.menus;

import me.RenviRio.UltraLobbyServer.Main;
import me.RenviRio.UltraLobbyServer.apis.ItemManager;
import me.RenviRio.UltraLobbyServer.objects.User;
import me.RenviRio.UltraLobbyServer.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class ServerControl implements Listener {

	private Main plugin;
	
	private ItemStack setLobby;
	private ItemStack valueSetLobbyBefore;
	private ItemStack valueSetLobbyAfter;
	
	public ServerControl(Main plugin) {
		this.plugin = plugin;
	}

	private boolean lobbySetted = false;
	/**
	 * Has no world and only fills the <loc> lore text, which reads '0.0:0.0:0.0' because the
	 * coordinates are doubles.
	 */
	private Location lobbyLocation = new Location(null, 0, 0, 0);
	
	private Menu inv;

	public void serverControlMenu(User player) {
		FileConfiguration menu = this.plugin.config().getItemsMenus();

		// Each call replaces inv and all three stacks, so the listener works with the menu built
		// most recently, whichever player opened it.
		this.inv = new Menu(this.plugin, menu.getString("Menus.serverControl.settings.name"), 6);

		String lobbyItemID = menu.getString("Menus.serverControl.contents.setLobby.id");
		// Config ids take the form 'id:data', so '35:14' gives id 35 and data 14. A value without
		// ':' throws ArrayIndexOutOfBoundsException.
		String[] lobbyParts = lobbyItemID.split(":");
		
		this.setLobby = new ItemManager(this.plugin, Integer.valueOf(lobbyParts[0]), Short.valueOf(lobbyParts[1]), 1)
			.setName(menu.getString("Menus.serverControl.contents.setLobby.name"))
			
			.setLore(menu.getStringList("Menus.serverControl.contents.setLobby.lore"), "<value>", String.valueOf(this.lobbySetted), "<loc>", this.lobbyLocation.getX() + ":" + this.lobbyLocation.getY() + ":" + this.lobbyLocation.getZ())
			
			.addFlag(ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_DESTROYS, ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_UNBREAKABLE)
			
			.build()
			.toItemStack();
		
		String valueLobbyID = menu.getString("Menus.serverControl.contents.lobbyCurrent.id.before");
		String[] beforeParts = valueLobbyID.split(":");
		
		this.valueSetLobbyBefore = new ItemManager(this.plugin, Integer.valueOf(beforeParts[0]), Short.valueOf(beforeParts[1]), 1)
			.setName(menu.getString("Menus.serverControl.contents.lobbyCurrent.name"))
			
			.setLore(menu.getStringList("Menus.serverControl.contents.lobbyCurrent.lore"), "<value>", String.valueOf(this.lobbySetted), "", "")
			
			.addFlag(ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_DESTROYS, ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_UNBREAKABLE)
			
			.build()
			.toItemStack();
		
		// The 'after' stack is built now but is placed in the menu only when the lobby button is
		// clicked.
		String valueLobbyIDAfter = menu.getString("Menus.serverControl.contents.lobbyCurrent.id.after");
		String[] afterParts = valueLobbyIDAfter.split(":");
		
		this.valueSetLobbyAfter = new ItemManager(this.plugin, Integer.valueOf(afterParts[0]), Short.valueOf(afterParts[1]), 1)
			.setName(menu.getString("Menus.serverControl.contents.lobbyCurrent.name"))
			
			.setLore(menu.getStringList("Menus.serverControl.contents.lobbyCurrent.lore"), "<value>", String.valueOf(this.lobbySetted), "", "")
			
			.addFlag(ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_DESTROYS, ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_UNBREAKABLE)
			
			.build()
			.toItemStack();
		
		this.inv.setItem(this.setLobby, menu.getInt("Menus.serverControl.contents.setLobby.slot"));
		this.inv.setItem(this.valueSetLobbyBefore, menu.getInt("Menus.serverControl.contents.lobbyCurrent.slot"));
		
		this.inv.openInventory(player);
	}

	@EventHandler
	public void click(InventoryClickEvent e) {
		Player p = (Player) e.getWhoClicked();

		User player = this.plugin.getUserManager().getPlayer(p.getUniqueId());

		FileConfiguration menu = this.plugin.config().getItemsMenus();

		// serverControl menu
		if (e.getInventory().getName()
				.equalsIgnoreCase(Utils.color(menu.getString("Menus.serverControl.settings.name")))) {
			// The menu is recognised only by title, so any inventory titled with the colored
			// configured name counts. Every click in it is cancelled so its items cannot be taken
			// or moved.
			e.setCancelled(true);

			// set lobby
			if (this.setLobby.equals(e.getCurrentItem())) {
				this.plugin.config().getLobby().set("Lobby",
						Utils.fullLocationToString(player.getPlayer().getLocation()));

				player.sendMessage(
						this.plugin.config().getLang().getString("Lobby.setted").replaceAll("<loc>",
								Utils.minimalLocationToString(player.getPlayer().getLocation())).replaceAll("<server>",
										Bukkit.getServerId()),
						false);

				this.lobbySetted = true;
				this.inv.closeInventory(player);
				// The status item is swapped in place: the 'before' stack is removed and the
				// 'after' stack goes into the same configured slot.
				this.inv.getInventory().removeItem(this.valueSetLobbyBefore);
				this.inv.setItem(this.valueSetLobbyAfter, menu.getInt("Menus.serverControl.contents.lobbyCurrent.slot"));
				
				// Reopening runs one tick later, after this click handler has returned.
				new BukkitRunnable() {
					
					@Override
					public void run() {
						inv.openInventory(player);
					}
				}.runTaskLater(plugin, 1);
			}

		}
	}
}
