/*
 * Scans the menus folder when constructed and keeps each .yml file as a MultipleMenu in a static
 * list shared by all callers, which can look menus up by name.
 */
package me.RenviRio.UltraLobbyServer.multipleMenu;

import java.io.File;
import java.util.ArrayList;

import me.RenviRio.UltraLobbyServer.Main;
import me.RenviRio.UltraLobbyServer.utils.Utils;

public class MultipleMenuManager {
 
	private Main plugin;

	
	//Constructor
	public MultipleMenuManager(Main pl){
		this.plugin = pl;
		setupMenus();
	}
	
	/**
	 * The list is never cleared, so each call to setupMenus appends a fresh copy of every menu.
	 */
	private static ArrayList<MultipleMenu> menus = new ArrayList<>();

	public void setupMenus() {
		File dir = new File(plugin.getDataFolder(), "menus");
		if (!dir.exists()) {
			// When the folder is missing it is only created, and no menus are loaded on that call.
			dir.mkdir();
			Utils.console("&cMenus directory not found! Creating...", true);
		} else if (dir.exists() && dir.isDirectory()) {
			Utils.console("&aLoading menus...", true);
			for (File file : dir.listFiles()) {
				if (!file.isDirectory() && file.getName().endsWith(".yml")) {
					// Only .yml files are loaded as menus, named without the extension.
					String name = file.getName().replace(".yml", "");
					MultipleMenu menu = new MultipleMenu(plugin, name);
					menus.add(menu);
				}
			}
		}
	}
	
	//™™™™™™™™™™™™™™™™™™™™™™™
	//•¥ Getters ¥•
	//™™™™™™™™™™™™™™™™™™™™™™™
	public static ArrayList<MultipleMenu> getMenus(){
		return menus;
	}

	public static MultipleMenu getByName(String name) {
		for (MultipleMenu menu : menus) {
			// Compares against the color-translated name from MultipleMenu, case-sensitively; the
			// first match wins and null means no menu matched.
			if (menu.getName().equals(name)) {
				return menu;
			}
		}
		return null;
	}

}
