package me.RenviRio.UltraLobbyServer.utils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks the plugin site for the latest version of resource 21127 and tells the console when it
 * differs from the installed one.
 */
public class UpdateChecker {

	/**
	 * Every failure goes to the caller. If the stream ends with no line, readLine returns null and
	 * replaceAll throws NullPointerException.
	 */
	public void checkUpdate(String version) throws Exception {
		final HttpURLConnection c = (HttpURLConnection) new URL("http://www.spigotmc.org/api/general.php").openConnection();
		c.setDoOutput(true);
		c.setRequestMethod("POST");
		c.getOutputStream().write(("key=YOUR_SPIGOT_API_KEY&resource=" + 21127).getBytes("UTF-8"));
		// Letters and spaces are removed from the answer, so "v2.1 beta" is read as "2.1".
		final String newVersion = new BufferedReader(new InputStreamReader(c.getInputStream())).readLine().replaceAll("[a-zA-Z ]", "");
		// A plain string comparison, so any difference is reported as an update, whichever side is
		// newer.
		if(!newVersion.equals(version)) {
			Utils.console("&2&lUltraLobbyServer Updater &6&l---------------", false);
			Utils.console("", false);
			Utils.console("&aFound a new update!", false);
			Utils.console("&6Your version is: &l" + version, false);
			Utils.console("&6The new version is: &l" + newVersion, false);
			Utils.console("", false);
			Utils.console("&2&lUltraLobbyServer Updater &6&l---------------", false);
		}
	}
}
