/*
 * Base for chest menus: each instance builds one Bukkit inventory and registers itself as an event
 * listener, so the two handlers below see every click and close on the server but act only on
 * their own inventory. Subclasses fill slots through the add and set methods and show the menu
 * with openInventory. They receive clicks on menu items through onClick, after which the click is
 * cancelled, and may override the empty onClose hook.
 */
package me.RenviRio.UltraLobbyServer.apis;

import java.util.Random;

import me.RenviRio.UltraLobbyServer.Main;
import me.RenviRio.UltraLobbyServer.objects.User;
import me.RenviRio.UltraLobbyServer.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public abstract class Menu implements Listener{

	private Main plugin;
	private String name;
	private int rows;
	/**
	 * Random int drawn once in the constructor; nothing checks it against the ids of other menus.
	 */
	private int id;
	private Inventory inventory;
	
	public Menu (Main pl, String name, int rows) {
		this.plugin = pl;
		this.id = new Random().nextInt();
		this.name = Utils.color(name);
		this.rows = rows;
		// Nine slots per row, e.g. rows 3 gives 27 slots; with no holder set, events are matched
		// to this menu by comparing the inventory object itself.
		this.inventory = Bukkit.createInventory(null, (9 * this.rows), this.name);
		// Each constructed menu is registered on its own, so building menus repeatedly adds one
		// more listener per instance.
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
	public void addItems(ItemStack[] items) {
		inventory.addItem(items);
	}
	public void addItem(ItemStack item) {
		inventory.addItem(item);
	}
	public void setItem(ItemStack item, int position) {
		inventory.setItem(position, item);
	}
	public void clearInventory() {
		inventory.clear();
	}
	public void closeInventory(User player) {
		// Closes whatever view the player has open, which need not be this menu.
		player.getPlayer().getOpenInventory().close();
	}
	public void openInventory(User player) {
		player.getPlayer().openInventory(this.inventory);
	}
	
	public String getName() {
		return name;
	}
	public int getRows() {
		return rows;
	}
	public int getID() {
		return id;
	}
	public Inventory getInventory() {
		return inventory;
	}
	public Main getPlugin() {
		return plugin;
	}
	
	@EventHandler
	public void onInventoryClick(InventoryClickEvent event) {
		// contains needs a stack equal to one held in the menu, so clicks on empty slots or on
		// items the menu lacks pass through uncancelled.
		if(event.getInventory().equals(getInventory())
				&& (event.getCurrentItem() != null
				&& getInventory().contains(event.getCurrentItem()))) {
			if(event.getWhoClicked() instanceof Player) {
				onClick((Player) event.getWhoClicked(), event.getCurrentItem(), event.getSlot(), event.getAction(), event.getClick());
				event.setCancelled(true);
			}
		}
	}
	
	@EventHandler
	public void onInventoryClose(InventoryCloseEvent event) {
		if(event.getInventory().equals(getInventory())) {
			if(event.getPlayer() instanceof Player) {
				onClose((Player) event.getPlayer());
			}
		}
	}
	
	public abstract void onClick(Player player, ItemStack clicked, int slot, InventoryAction action, ClickType click);
	public void onClose(Player player) {
		
	}
}
