/*
 * Builds a 54-slot inventory from inventories/serverControl.yml and opens it for the player, one
 * item per key under Items. Each item takes its ID, name, lore and slot from config, and lore
 * placeholders are filled with the plugin's lobby fields and the current tick rate.
 */
package me.RenviRio.UltraLobbyServer.serverControl;

import java.util.ArrayList;

import me.RenviRio.UltraLobbyServer.Main;
import me.RenviRio.UltraLobbyServer.utils.ItemBuilder;
import me.RenviRio.UltraLobbyServer.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class serverControl {
	private Main plugin;

	public serverControl(Main pl) {
		plugin = pl;
	}

	public void openServerControlInv(Player player) {
		String name = Utils.color(plugin.config().getString("inventories/serverControl.yml", "Settings.name"));
		// A null holder gives an inventory with no owning block or entity.
		Inventory inv = Bukkit.createInventory(null, 54, name);
		
		for (String key : plugin.config().getSection("inventories/serverControl.yml", "Items").getKeys(false)) {
			String serialized = plugin.config().getString("inventories/serverControl.yml", "Items." + key + ".itemID");
			// itemID must be "id:data", for example "35:14" gives id 35 and data 14; with no colon
			// split[1] throws, and non-numbers throw NumberFormatException.
			String[] split = serialized.split(":");
			int itemId = Integer.parseInt(split[0]);
			byte data = Byte.parseByte(split[1]);
			
			ItemStack itemToBuild = new ItemStack(itemId, 1, data);
			String itemName = Utils.color(plugin.config().getString("inventories/serverControl.yml", "Items." + key + ".itemName"));
			ArrayList<String> itemLore = new ArrayList<>();
			
			for (String ln : plugin.config().getListString("inventories/serverControl.yml", "Items." + key + ".itemLore")) {
				// replaceAll reads its first argument as a regex, which works here because none of
				// these placeholders hold regex characters.
				String line = ln.replaceAll("&", "§").replaceAll("<current>", String.valueOf(plugin.lobbySetted)).replaceAll("<blocked>", String.valueOf(plugin.isLobbyBlocked));
				final String lineWithTps = line.replaceAll("<tps>", String.valueOf(plugin.getLag().getTPS()));
				// <ms> is the percentage of ticks lost against 20 TPS, for example TPS 19.0 gives
				// round((1 - 0.95) * 100) = 5.
				itemLore.add(lineWithTps.replaceAll("<ms>", String.valueOf(Math.round((1.0D - plugin.getLag().getTPS() / 20.0D) * 100.0D))).replaceAll("<needRestart>", String.valueOf(plugin.needRestart)));
			}
			
			ItemStack newItem = new ItemBuilder(itemToBuild).setName(itemName).setLore(itemLore).toItemStack();
			// The slot must lie between 0 and 53 to fit the 54-slot inventory.
			int slot = plugin.config().getInt("inventories/serverControl.yml", "Items." + key + ".slot");
			inv.setItem(slot, newItem);
		}
		
		player.openInventory(inv);

	}

}
