/*
 * Wraps one Bukkit chest inventory whose title is the colored name. Callers can place stacks in it
 * and open or close it for a User's player. The inventory is created once in the constructor and
 * reused, so items set before opening stay until it is cleared.
 */
package me.RenviRio.UltraLobbyServer.menus;

import java.util.ArrayList;
import java.util.Random;

import me.RenviRio.UltraLobbyServer.Main;
import me.RenviRio.UltraLobbyServer.objects.User;
import me.RenviRio.UltraLobbyServer.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Menu {

	private Main plugin;
	private String name;
	private int rows;
	private int id;

	private Inventory inventory;

	private ArrayList<Menu> inventories = new ArrayList<Menu>();

	public Menu(Main plugin, String name, int rows) {
		this.plugin = plugin;
		this.id = new Random().nextInt();
		this.name = Utils.color(name);
		this.rows = rows;
		// Size is 9 slots per row, so 6 rows give 54 slots. No holder is attached, so listeners
		// can only tell this menu apart by its title.
		this.inventory = Bukkit.createInventory(null, 9 * this.rows, this.name);
		this.inventories.add(this);
	}

	public void addItems(ItemStack[] items) {
		// Bukkit's addItem stacks onto similar items before using empty slots.
		this.inventory.addItem(items);
	}

	public void addItem(ItemStack item) {
		this.inventory.addItem(item);
	}

	public void setItem(ItemStack item, int position) {
		this.inventory.setItem(position, item);
	}

	public void setItems(ItemStack[] items, Integer... positions) {
		for (ItemStack currentItem : items)
			for (Integer currentPosition : positions)
				this.inventory.setItem(currentPosition, currentItem);
	}

	public void clearInventory() {
		this.inventory.clear();
	}

	public void closeInventory(User player) {
		// Closes whatever view the player has open, whichever inventory that view shows.
		player.getPlayer().getOpenInventory().close();
	}
	
	public void openInventory(User player) {
		player.getPlayer().openInventory(this.inventory);
	}
	
	public Menu getByName(String name) {
		for (Menu menu : this.inventories)
			if (menu.getName().equalsIgnoreCase(name))
				return menu;

		return null;
	}

	public String getName() {
		return this.name;
	}

	public int getRows() {
		return this.rows;
	}

	public int getID() {
		return this.id;
	}

	public Inventory getInventory() {
		return this.inventory;
	}
	
	public Main getPlugin() {
		return this.plugin;
	}

}
