/*
 * On construction, loads test.yml from the plugin data folder and writes three sample values; each
 * set saves the file at once.
 */
package me.RenviRio.UltraLobbyServer.files;

import me.RenviRio.UltraLobbyServer.Main;

public class Files
{
	private Main plugin;
	
	private FileManager testFile;
	
	public Files(Main pl)
	{
		plugin = pl;
		load();
	}
	
	private void load() {
		testFile = new FileManager(plugin, "test.yml", false).load()
				.set("value1", "testeo")
				.set("value2", true)
				.set("value3", 1);
		testFile.save();
		
	}

}
