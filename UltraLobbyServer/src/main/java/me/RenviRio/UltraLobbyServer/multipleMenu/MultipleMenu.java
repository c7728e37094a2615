/*
 * Loads one menu definition from menus/<name>.yml in the plugin folder, reads its row count and
 * UUID from the Settings section, and wraps them in a Menu whose clicks do nothing.
 */
package me.RenviRio.UltraLobbyServer.multipleMenu;

import java.io.File;
import java.util.UUID;

import me.RenviRio.UltraLobbyServer.Main;
import me.RenviRio.UltraLobbyServer.apis.Menu;
import me.RenviRio.UltraLobbyServer.utils.Utils;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.inventory.ItemStack;

public class MultipleMenu{
	
	private Main plugin;
	
	private String name;
	private UUID uuid;
	private int rows;
	
	private File f;
	private FileConfiguration fc;
	
	private Menu menu;
	
	public MultipleMenu(Main pl, String name){
		plugin = pl;
		// Only the stored name is color-translated; the file path and the Menu title below use the
		// raw name.
		this.name = Utils.color(name);
		
		f = new File(plugin.getDataFolder(), "menus/" + name + ".yml");
		fc = YamlConfiguration.loadConfiguration(f);
		// rows holds slots, not rows: Settings.rows of 3 gives 27, and getRows returns that value.
		rows = (9 * fc.getInt("Settings.rows"));
		// UUID.fromString throws if Settings.uuid is missing or not a valid UUID, so each menu
		// file must define it.
		uuid = UUID.fromString(fc.getString("Settings.uuid"));
		
		// Clicks are handled by an empty onClick, so the menu reacts to nothing.
		// Menu takes rows and multiplies them by 9 itself.
		menu = new Menu(pl, name, rows / 9) {
			@Override
			public void onClick(Player player, ItemStack itemStack, int slot,
					InventoryAction action, ClickType clickType) {
				
			}
		};
	}
	
	// Getters
	
	public String getName(){
		return name;
	}
	
	public UUID getUUID(){
		return uuid;
	}
	
	public int getRows(){
		return rows;
	}
	
	public Menu getMenu(){
		return menu;
	}

}
