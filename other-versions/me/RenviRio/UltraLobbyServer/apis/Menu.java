package me.RenviRio.UltraLobbyServer.apis;

import java.util.ArrayList;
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

/**
 * Base class for a chest menu. It registers itself as a listener and
 * cancels clicks on the items it contains.
 */
public abstract class Menu implements Listener {
	
	private Main plugin;
	private String name;
	private int rows, id;
	private Inventory inventory;
	/**
	 * This is an instance field that holds just this menu, so getByName only ever matches this
	 * menu's own name.
	 */
	private ArrayList<Menu> inventories = new ArrayList<Menu>();

	public Menu(Main pl,  String name, int rows) {
		this.plugin = pl;
		this.id = new Random().nextInt();
		// The name is colored before use, so the inventory title and getByName both use the
		// colored form.
		this.name = Utils.color(name);
		this.rows = rows;
		// Size is 9 slots per row, e.g. 3 rows give 27; Bukkit needs a multiple of 9.
		inventory = Bukkit.createInventory(null, 9 * this.rows, this.name);
		inventories.add(this);
		// Registering on creation means every menu receives every inventory event, so the handlers
		// filter by comparing against this menu's inventory.
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
	
	/**
	 * Add an ItemStack array to the inventory.
	 * 
	 * @param items : The items to be added.
	 */
	public void addItems(ItemStack[] items) {
		inventory.addItem(items);
	}
	
	/**
	 * Add one itemstack to inventory.
	 * 
	 * @param items : The item to be added.
	 */
	public void addItem(ItemStack item) {
		inventory.addItem(item);
	}
	
	/**
	 * Set an item on a specific position.
	 * 
	 * @param items : ItemStack to set in the inventory.
	 * @param positions : Position to set the itemstack in.
	 */
	public void setItem(ItemStack item, int position) {
		
		inventory.setItem(position, item);
	}
	
	/**
	 * Set items in multiple slots.
	 * 
	 * @param items : ItemStacks to set in multiple slots.
	 * @param positions : The slots that you want to set the items.
	 */
	public void setItems(ItemStack[] items, Integer... positions) {
		// Every item goes into every listed slot, so each slot ends up with the last item; items
		// {a, b} at slots 1, 2 leave b in both.
		for(ItemStack is : items) {
			for(Integer i : positions) {
				inventory.setItem(i, is);
			}
		}
	}
	
	public void clearInventory() {
		inventory.clear();
	}
	
	/**
	 * Forces an User(player) to close the inventory
	 * he/she opened.
	 * 
	 * @param player : The player that needs to close the inv.
	 */
	public void closeInventory(User player) {
		player.getPlayer().getOpenInventory().close();
	}
	
	/**
	 * Opens this menu's inventory for an User(player).
	 * 
	 * @param player : The player that needs to open the inv.
	 */
	public void openInventory(User player) {
		player.getPlayer().openInventory(inventory);
	}
	
	public Menu getByName(String name) {
		for(Menu m : inventories) {
			if(m.getName().equalsIgnoreCase(name)) {
				return m;
			}
		}
		return null;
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
		// Only non-null items still present in this menu's inventory count; the click is cancelled
		// after onClick runs, and only for players.
		if((event.getInventory().equals(getInventory()) && event.getCurrentItem() != null)
				&& (getInventory().contains(event.getCurrentItem()))) {
			if(event.getWhoClicked() instanceof Player) {
				onClick((Player) event.getWhoClicked(), event.getCurrentItem(), event.getSlot(), event.getAction(),
						event.getClick());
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
	
	public void onClose(Player player) {
	}
	
	public abstract void onClick(Player player, ItemStack item, int slot, InventoryAction action, ClickType click);
}
