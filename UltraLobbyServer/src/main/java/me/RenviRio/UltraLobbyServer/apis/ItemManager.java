/*
 * Builds Bukkit ItemStacks step by step. The constructors fix the numeric item id, data value and
 * amount, and chained setters collect the name, lore, enchantments, flags and durability. build()
 * checks the required parts and marks the builder ready, then toItemStack() turns the collected
 * state into a stack. Text setters expand angle-bracket placeholders into symbols and into server
 * counts read at the moment of the call. toItemStack() returns null unless build() succeeded
 * first, so the order is setters, then build, then toItemStack.
 */
package me.RenviRio.UltraLobbyServer.apis;

import java.util.ArrayList;
import java.util.List;

import me.RenviRio.UltraLobbyServer.Main;
import me.RenviRio.UltraLobbyServer.exceptions.CannotBuildItemException;
import me.RenviRio.UltraLobbyServer.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemManager {
	
	private Main plugin;
	private String name;
	/**
	 * Lines build up across every lore setter and are never cleared, so calling setLore twice
	 * keeps both sets.
	 */
	private List<String> lore = new ArrayList<String>();
	private Enchantment[] enchant;
	private ItemFlag[] flags;
	private int itemID;
	private short dataID;
	private int amount;
	/**
	 * Left at 0 unless setDurability is called; toItemStack treats 0 as keeping the stack's own
	 * value.
	 */
	private short durability;
	private boolean isUnbrekable;
	/**
	 * Set only by build(); toItemStack() refuses to produce a stack while it is false.
	 */
	private boolean isBuilded = false;
	private String serializedID;
	
	public ItemManager(Main plugin, int id, short data, int amount) {
		this.plugin = plugin;
		this.itemID = id;
		this.amount = amount;
		this.dataID = data;
	}
	
	public ItemManager(Main plugin, int id, int amount) {
		this.plugin = plugin;
		this.itemID = id;
		this.amount = amount;
		this.dataID = 0;
	}
	
	public ItemManager(Main plugin, int id) {
		this.plugin = plugin;
		this.itemID = id;
		this.amount = 1;
		this.dataID = 0;
	}
	
	public ItemManager setName(String name) {
		// <max> and <online> are read from the server now, so a name set while 5 players are
		// online keeps showing 5 until the item is built again. Each step is replaceAll, so every
		// token is a regular expression.
		name = name.replaceAll("<1>", "»").replaceAll("<max>", String.valueOf(Bukkit.getServer().getMaxPlayers())).replaceAll("<online>", String.valueOf(Bukkit.getServer().getOnlinePlayers().size())).replaceAll("<2>", "«").replaceAll("<3>", "▅").replaceAll("<4>", "♦").replaceAll("<5>", "┏ ").replaceAll("<6>", "┓").replaceAll("<7>", "─").replaceAll("<8>", "┃").replaceAll("<9>", "┗").replaceAll("<10>", "┛");
		
		this.name = Utils.color(name);
		
		return this;
	}
		
	public ItemManager setLore(List<String> lores, String replace, String replaceFor, String replace1, String replaceFor1) {		
		for(String newLore : lores) {
			// After the shared tokens, replace and then replace1 are applied as regexes, and a '$'
			// or '\' in their replacements is treated specially. For example, the line 'Set:
			// <value>' with replace '<value>' and replaceFor 'true' becomes 'Set: true'.
			newLore = newLore.replaceAll("<1>", "»").replaceAll("<max>", String.valueOf(Bukkit.getServer().getMaxPlayers())).replaceAll("<online>", String.valueOf(Bukkit.getServer().getOnlinePlayers().size())).replaceAll("<2>", "«").replaceAll("<3>", "▅").replaceAll("<4>", "♦").replaceAll("<5>", "┏ ").replaceAll("<6>", "┓").replaceAll("<7>", "─").replaceAll("<8>", "┃").replaceAll("<9>", "┗").replaceAll("<10>", "┛").replaceAll(replace, replaceFor).replaceAll(replace1, replaceFor1);
			
			this.lore.add(Utils.color(newLore));
		}
		
		return this;
	}
	
	public ItemManager setLore(String... strings) {
		for(String newLore : strings) {
			// Unlike the other lore setters, these lines are stored exactly as given. They get no
			// placeholder expansion; their '&' codes are translated in toItemStack.
			this.lore.add(newLore);
		}
		
		return this;
	}
	
	public ItemManager addLoreLine(String lore) {
		// Colors here come from a plain '&' to '§' swap instead of Utils.color, so 'a&b' is stored
		// as 'a§b'.
		lore = lore.replaceAll("<1>", "»").replaceAll("<max>", String.valueOf(Bukkit.getServer().getMaxPlayers())).replaceAll("<online>", String.valueOf(Bukkit.getServer().getOnlinePlayers().size())).replaceAll("<2>", "«").replaceAll("<3>", "▅").replaceAll("<4>", "♦").replaceAll("<5>", "┏ ").replaceAll("<6>", "┓").replaceAll("<7>", "─").replaceAll("<8>", "┃").replaceAll("<9>", "┗").replaceAll("&", "§").replaceAll("<10>", "┛");
		
		this.lore.add(lore);
		
		return this;
	}
	
	public ItemManager addEnchantment(Enchantment... enchants) {
		this.enchant = enchants;
		
		return this;
	}
	
	public ItemManager addFlag(ItemFlag... flags) {
		this.flags = flags;
		
		return this;
	}
	
	public ItemManager setDurability(short durability) {
		this.durability = durability;
		
		return this;
	}

	public ItemManager serialize(String text, String splitIn) {
		// splitIn is used as a regex for split but is appended literally below. Given '35:14' and
		// ':', this yields item 35, data 14 and serializedID '35:14'. Text with no second part
		// throws ArrayIndexOutOfBoundsException, and a part that is not a number throws
		// NumberFormatException.
		String[] split = text.split(splitIn);
		
		this.itemID = Integer.valueOf(split[0]);
		this.dataID = Short.valueOf(split[1]);
		
		this.serializedID = String.valueOf(this.itemID).concat(splitIn).concat(String.valueOf(this.dataID));
		
		return this;
	}
	
	public ItemManager build() {
		// A build needs a name and a nonzero id and amount. The lore list is created with the
		// object, so its check always passes. On failure the exception is only printed and
		// isBuilded stays false, so the next toItemStack() returns null.
		if(this.name != null && this.lore != null && this.itemID != 0 && this.amount != 0)
			this.isBuilded = true;
		
		else
			try { throw new CannotBuildItemException("Something wrong building the item!"); } catch (CannotBuildItemException e)  { e.printStackTrace(); }
		
		return this;
	}
	
	public ItemStack toItemStack() {
		ItemStack item;
		
		if(this.isBuilded) {
			// Uses the numeric-id ItemStack constructor, passing dataID as the stack's damage/data
			// value.
			item = new ItemStack(this.itemID, this.amount, this.dataID);
			
			ItemMeta itemMeta = item.getItemMeta();
			itemMeta.setDisplayName(this.name);
			
			List<String> loreLines = new ArrayList<String>();
			for(String lore : this.lore) {
			    // Any '&' code still left in the lore is turned into a color here.
			    lore = lore.replaceAll("&", "§");
			    
	            loreLines.add(lore);
	        }
			if(!loreLines.isEmpty())
				itemMeta.setLore(loreLines);
				
			// Every enchantment is added at level 1; false keeps that level within the
			// enchantment's normal limits.
			if(this.enchant != null) 
				for(Enchantment enchantment : this.enchant) 
					itemMeta.addEnchant(enchantment, 1, false);	
			
			if(this.flags != null)
				itemMeta.addItemFlags(this.flags);
			
			if(this.durability != 0)
				item.setDurability(this.durability);
			
			if(this.isUnbrekable)
				itemMeta.spigot().setUnbreakable(this.isUnbrekable);
			
			item.setItemMeta(itemMeta);
		}
		
		else
			try { throw new CannotBuildItemException("Item is not builded!");  } catch (CannotBuildItemException e) { e.printStackTrace(); return null; }
		
		return item;
	}
	
	public Main getPlugin() {
		return plugin;
	}
	
	public String getName() {
		return this.name;
	}
	
	/**
	 * Returns the field itself, so edits made through it show up in the next toItemStack().
	 */
	public List<String> getLoreLines() {
		return this.lore;
	}
	
	public Enchantment[] getEnchantments() {
		return this.enchant;
	}
	
	public ItemFlag[] getFlags() {
		return this.flags;
	}
	
	public int getID() {
		return this.itemID;
	}
	
	public short getData() {
		return this.dataID;
	}
	
	public int getAmount() {
		return this.amount;
	}
	
	public short getDurability() {
		return this.durability;
	}
	
	public boolean isBuilded() {
		return this.isBuilded;
	}
	
	public String getSerializedID() {
		return this.serializedID;
	}
	
}
