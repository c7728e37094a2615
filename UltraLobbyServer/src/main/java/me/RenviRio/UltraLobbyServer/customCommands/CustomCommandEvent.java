/*
 * Watches each command a player types, and when the whole message equals a custom command's
 * trigger, it cancels the command and runs the custom action instead. The triggers and actions
 * come from the CustomCommands list held by the CCManager. Each action kind runs a normal command
 * or sends a chat message, an action bar or a title, and fills in much the same placeholders each
 * time. The user wrapper from the UserManager does the sending.
 */
package me.RenviRio.UltraLobbyServer.customCommands;

import java.util.ArrayList;
import java.util.List;

import me.RenviRio.UltraLobbyServer.Main;
import me.RenviRio.UltraLobbyServer.objects.User;
import me.RenviRio.UltraLobbyServer.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class CustomCommandEvent implements Listener{

	private Main plugin;
	public CustomCommandEvent(Main pl){
		plugin = pl;
	}
	
	@EventHandler
	public void execute(PlayerCommandPreprocessEvent e){
		// The UserManager is keyed by the player's UUID, and this lookup runs for every command,
		// matched or not.
		final User player = plugin.getUserManager().getPlayer(e.getPlayer().getUniqueId());
		// The loop does not stop at the first match, so every command whose trigger equals the
		// message runs.
		for(CustomCommands commands : plugin.getCCManager().getCommands()) {
			// The match is exact and includes the slash added in CustomCommands: with trigger
			// "/rules", "/rules" matches but "/rules 2" and "/Rules" do not.
			if(e.getMessage().equals(commands.getNewCommand())) {
				// Cancelling stops the server from also handling the typed text as a real command.
				e.setCancelled(true);
				if(commands.getCommandType().equals(CustomCommands.CommandType.EXECUTE_NORMAL_COMMAND)) {
					// performCommand runs the value as if the player typed it, so the player's own
					// permissions apply.
					player.getPlayer().performCommand(commands.getCommandValue());
					Utils.debug("Custom command " + commands.getID() + " worked!");
				} else if(commands.getCommandType().equals(CustomCommands.CommandType.LIST_MESSAGE)) {
					if(commands.getValueType().equals(CustomCommands.ValueType.LIST_STRING)) {
						// The value is held as a single string, so this list always has one entry
						// and the message is sent once.
						List<String> list_string = new ArrayList<String>();
						list_string.add(commands.getCommandValue());
						for(String line : list_string) {
							// Utils.color runs on the raw line before the placeholders are filled.
							// <1> to <10> become fixed symbols, and <command_name> becomes the
							// command id.
							player.getPlayer().sendMessage(Utils.color(line).replace("<player>", player.getPlayer().getDisplayName()).replaceAll("<rank>", plugin.getDependencies().getPermissions().getPrimaryGroup(player.getPlayer())).replaceAll("<1>", "»").replaceAll("<ping>", String.valueOf(Utils.getPing(player.getPlayer()))).replaceAll("<max>", String.valueOf(Bukkit.getServer().getMaxPlayers())).replaceAll("<online>", String.valueOf(Bukkit.getServer().getOnlinePlayers().size())).replaceAll("<2>", "«").replaceAll("<3>", "▅").replaceAll("<4>", "♦").replaceAll("<5>", "┏ ").replaceAll("<6>", "┓").replaceAll("<7>", "─").replaceAll("<8>", "┃").replaceAll("<9>", "┗").replaceAll("<10>", "┛").replaceAll("<command_name>", commands.getID()));
							if(commands.requirePermission()) {
								line.replaceAll("<permission>", commands.getPermission());
							}
							Utils.debug("Custom command " + commands.getID() + " worked!");
						}
					}
				} else if(commands.getCommandType().equals(CustomCommands.CommandType.MESSAGE)) {
					// Here <player> takes the user's getName() and not the display name used in
					// the list branch.
					player.sendMessage(commands.getCommandValue()
							.replaceAll("<rank>", plugin.getDependencies().getPermissions().getPrimaryGroup(player.getPlayer()))
							.replaceAll("<1>", "»")
							.replaceAll("<player>", player.getName())
							.replaceAll("<ping>", String.valueOf(Utils.getPing(player.getPlayer())))
							.replaceAll("<max>", String.valueOf(Bukkit.getServer().getMaxPlayers()))
							.replaceAll("<online>", String.valueOf(Bukkit.getServer().getOnlinePlayers().size()))
							.replaceAll("<2>", "«")
							.replaceAll("<3>", "▅")
							.replaceAll("<4>", "♦")
							.replaceAll("<5>", "┏ ")
							.replaceAll("<6>", "┓")
							.replaceAll("<7>", "─")
							.replaceAll("<8>", "┃")
							.replaceAll("<9>", "┗")
							.replaceAll("<10>", "┛")
							.replaceAll("<command_name>", commands.getID()), false);
							if(commands.requirePermission())
								commands.getCommandValue().replaceAll("<permission>", commands.getPermission());
							Utils.debug("Custom command " + commands.getID() + " worked!");
				} else if(commands.getCommandType().equals(CustomCommands.CommandType.SEND_ACTION_BAR)) {
					// This chain has no <player> step, unlike the message branches.
					player.sendActionBar(commands.getCommandValue()
							.replaceAll("<rank>", plugin.getDependencies().getPermissions().getPrimaryGroup(player.getPlayer()))
							.replaceAll("<1>", "»")
							.replaceAll("<ping>", String.valueOf(Utils.getPing(player.getPlayer())))
							.replaceAll("<max>", String.valueOf(Bukkit.getServer().getMaxPlayers()))
							.replaceAll("<online>", String.valueOf(Bukkit.getServer().getOnlinePlayers().size()))
							.replaceAll("<2>", "«")
							.replaceAll("<3>", "▅")
							.replaceAll("<4>", "♦")
							.replaceAll("<5>", "┏ ")
							.replaceAll("<6>", "┓")
							.replaceAll("<7>", "─")
							.replaceAll("<8>", "┃")
							.replaceAll("<9>", "┗")
							.replaceAll("<10>", "┛")
							.replaceAll("<command_name>", commands.getID()), false);
							if(commands.requirePermission())
								commands.getCommandValue().replaceAll("<permission>", commands.getPermission());
							Utils.debug("Custom command " + commands.getID() + " worked!");
				} else if(commands.getCommandType().equals(CustomCommands.CommandType.SEND_TITLE)) {
					// The value is split on ':' into title and subtitle. A value without ':'
					// gets an empty subtitle, and any extra ':' cuts off the text after it.
					String[] split = commands.getCommandValue().split(":"); 
					// A value such as "Welcome" becomes {"Welcome", ""}. "Hello:" also arrives
					// here as one element, because split drops the trailing empty string, and an
					// empty value splits to one empty element and gets the same padding.
					if(split.length == 1) split = new String[] {split[0], ""};
					// Both halves get the same placeholder chain, which ends by turning each '§'
					// into '&'.
					player.sendTitle(split[0]
							.replaceAll("<rank>", plugin.getDependencies().getPermissions().getPrimaryGroup(player.getPlayer()))
							.replaceAll("<1>", "»")
							.replaceAll("<ping>", String.valueOf(Utils.getPing(player.getPlayer())))
							.replaceAll("<max>", String.valueOf(Bukkit.getServer().getMaxPlayers()))
							.replaceAll("<online>", String.valueOf(Bukkit.getServer().getOnlinePlayers().size()))
							.replaceAll("<2>", "«")
							.replaceAll("<3>", "▅")
							.replaceAll("<4>", "♦")
							.replaceAll("<5>", "┏ ")
							.replaceAll("<6>", "┓")
							.replaceAll("<7>", "─")
							.replaceAll("<8>", "┃")
							.replaceAll("<9>", "┗")
							.replaceAll("<10>", "┛")
							.replaceAll("<command_name>", commands.getID())
							.replaceAll("§", "&"), split[1]
																.replaceAll("<rank>", plugin.getDependencies().getPermissions().getPrimaryGroup(player.getPlayer()))
																.replaceAll("<1>", "»")
																.replaceAll("<ping>", String.valueOf(Utils.getPing(player.getPlayer())))
																.replaceAll("<max>", String.valueOf(Bukkit.getServer().getMaxPlayers()))
																.replaceAll("<online>", String.valueOf(Bukkit.getServer().getOnlinePlayers().size()))
																.replaceAll("<2>", "«")
																.replaceAll("<3>", "▅")
																.replaceAll("<4>", "♦")
																.replaceAll("<5>", "┏ ")
																.replaceAll("<6>", "┓")
																.replaceAll("<7>", "─")
																.replaceAll("<8>", "┃")
																.replaceAll("<9>", "┗")
																.replaceAll("<10>", "┛")
																.replaceAll("<command_name>", commands.getID())
																.replaceAll("§", "&"), 10);
							if(commands.requirePermission()) {
								split[0].replaceAll("<permission>", commands.getPermission());
								split[1].replaceAll("<permission>", commands.getPermission());
							}
							Utils.debug("Custom command " + commands.getID() + " worked!");
				} else {
					// Reached only when the type matches none of the branches above. The event is
					// already cancelled by then, so the player gets no response while the error
					// goes to the console and an error paste.
					Utils.console("&4An error ocurred sending a custom command! See the ULS logs!", true);
					plugin.config().createErrorPaste("[CustomCommands]", "Command type not found!", 545);
				}
			}
		}
	}
	
}
