/*
 * Filters chat for configured banned words. Each chat event reads the enabled flag, the two
 * messages and the word list from chat.yml, then skips players with the bypass permission. For
 * every listed word found anywhere in the message, it notifies the sender and rewrites the
 * message.
 */
package me.RenviRio.UltraLobbyServer.chat;

import java.util.regex.Pattern;

import me.RenviRio.UltraLobbyServer.Main;
import me.RenviRio.UltraLobbyServer.utils.Perms;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class AntiSwear implements Listener{

	private Main plugin;
	
	public AntiSwear(Main pl) {
		this.plugin = pl;
		}
	
	
	@EventHandler
    public void onChat(AsyncPlayerChatEvent e) {
        final Player player = e.getPlayer();
        String msg = e.getMessage();
        boolean enabled =  plugin.config().getBoolean("chat.yml","AntiSwear.enabled");
        String msgToPlayer = plugin.config().getString("chat.yml","AntiSwear.messages.block");
        String changeString = plugin.config().getString("chat.yml","AntiSwear.messages.changeInChat");

        if (enabled) {

            // No incluir a los staffs :D
			if (player.hasPermission(Perms.bypass)) {
					return;
			}

            // Matching is case-insensitive substring matching.
            for (final String word : plugin.config().getListString("chat.yml","AntiSwear.words")) {

                // Each later word is checked against the already rewritten text, and every matched
                // word sends the block notice again, so two listed words send it twice. Example:
                // words [bad], text "BAD day", change string "***" gives "*** day".
                if (msg.toLowerCase().contains(word.toLowerCase())) {
                    plugin.mensaje(player, msgToPlayer);
                    // The word is quoted, so it is matched literally in any case.
                    msg = msg.replaceAll("(?i)" + Pattern.quote(word), changeString);
                    e.setMessage(msg);
                }
            }
        }
    }
}
