/*
 * Filters chat when the anti-swear setting is on: the message is checked against each configured
 * blocked word unless the sender holds both the all and bypass permissions. Each hit is logged
 * under a timestamp key, then handled by the configured type: mask the word, cancel the message
 * with a notice, or cancel and report a config error.
 */
package me.RenviRio.UltraLobbyServer.chat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

import me.RenviRio.UltraLobbyServer.Main;
import me.RenviRio.UltraLobbyServer.objects.User;
import me.RenviRio.UltraLobbyServer.utils.Perms;
import me.RenviRio.UltraLobbyServer.utils.Utils;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class AntiSwear implements Listener{

	private Main plugin;
	public AntiSwear(Main pl) {
		this.plugin = pl;
	}
	
	@EventHandler
	public void chat(AsyncPlayerChatEvent e) {
		User player = plugin.getUserManager().getPlayer(e.getPlayer().getUniqueId());
		String msg = e.getMessage();
		FileConfiguration chat = plugin.config().getChat();
		String swearType = chat.getString("antiSwear.settings.type");
		// The type setting must contain a colon, e.g. BLOCK_MESSAGE:&cNo swearing gives type
		// BLOCK_MESSAGE and that colored notice; it is parsed even when the filter is disabled.
		String[] split = swearType.split(":");
		String type = split[0].toUpperCase();
		String typeMessage = Utils.color(split[1]);
		if(chat.getBoolean("antiSwear.settings.enabled")) {
			for(String word : plugin.config().getChat().getStringList("antiSwear.blockedWords")) {
				if(!(player.getPlayer().hasPermission(Perms.all) && player.getPlayer().hasPermission(Perms.bypass))) {
					// contains is case-sensitive and always tests the unmasked original message,
					// so each listed word found is handled on its own, e.g. two words give two log
					// entries and, under BLOCK_MESSAGE, two notices.
					if(msg.contains(word) || msg.equalsIgnoreCase(word)) {
						handleBadWord(e, player, word, type, typeMessage, msg);
					}
				}
			}
		}
	}
	
	private void handleBadWord(AsyncPlayerChatEvent e, User player, String word, String type,  String typeMessage, String msg) {
		// The key holds the time only to the second, so two hits in the same second write the same
		// entry; the stored word value is its index in the message.
		plugin.config().getLog().set("player_said_bad_word."+new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date())+".player", player.getName());
		plugin.config().getLog().set("player_said_bad_word."+new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date())+".word", msg.indexOf(word));
		plugin.config().saveLog();
		if(type.equalsIgnoreCase("SEND_MESSAGE_BLOCKING")) {
			// Each word is replaced in the message as it stands, so earlier words stay masked; the
			// word is matched literally and in any letter case.
			e.setMessage(e.getMessage().replaceAll("(?i)" + Pattern.quote(word), typeMessage));
		} else if(type.equalsIgnoreCase("BLOCK_MESSAGE")) {
			e.setCancelled(true);
			player.sendMessage(typeMessage, true);
		} else {
			e.setCancelled(true);
			player.sendMessage("&cError! Contact an admin now!", false);
			plugin.config().createErrorPaste("Chat[AntiSwear]", "'antiSwear.settings.type' incorrect", 242);
		}
	}
}
