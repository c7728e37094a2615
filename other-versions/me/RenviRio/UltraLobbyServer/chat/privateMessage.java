/*
 * Handles /msg: a player with the msg or all permission names an online recipient and a message.
 * The text is coloured, wrapped in the toTarget and toSender formats from chat.yml and delivered
 * to both sides, with an optional configured sound for the recipient. Messaging oneself, naming an
 * offline player and giving fewer than two arguments each get their own error reply.
 */
package me.RenviRio.UltraLobbyServer.chat;

import me.RenviRio.UltraLobbyServer.Main;
import me.RenviRio.UltraLobbyServer.utils.Perms;
import me.RenviRio.UltraLobbyServer.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class privateMessage implements CommandExecutor{


	private Main plugin;

    public privateMessage(Main pl) {
        this.plugin = pl;
    }
	
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
    	if (!(sender instanceof Player)) {
    		sender.sendMessage("§cYou have to be a player to use this command!");
    		return true;
    	}
    	Player player = (Player) sender;
    	
        if (cmd.getName().equalsIgnoreCase("msg")) {
        	if (player.hasPermission(Perms.msg) || player.hasPermission(Perms.all)) {

                if (args.length >= 2) {

                	final StringBuilder builder = new StringBuilder();

                	// Every word after the recipient is joined with a trailing space, so "/msg Bob
                	// hi there" yields "hi there " with the final space kept.
                	for ( int j = 1; j < args.length; j++)  {
                		
                		builder.append(args[j] + " ");
                    }

                	final String playerSelected = args[0];
                	final Player target = Bukkit.getPlayer(playerSelected);

                	// The name as typed is compared with the sender's own name, ignoring case.
                	if (!playerSelected.equalsIgnoreCase(player.getName())) {

                		if (target != null) {

                			String msg = Utils.color(builder.toString());
                			String formatToTarget = plugin.config().getString("chat.yml", "privateMessage.Format.toTarget");

                			formatToTarget = formatToTarget.replaceAll("<sender>", player.getName());
                			// <msg> uses the literal replace, so characters such as $ in the
                			// message are inserted as typed; the whole line is coloured again when
                			// sent.
                			formatToTarget = formatToTarget.replace("<msg>", msg);
                			

                            target.sendMessage(Utils.color(formatToTarget));

                            if (plugin.config().getBoolean("chat.yml", "privateMessage.Sound.enabled")) {
                            	
                            	
                            	// soundName must exactly match a Sound enum constant name,
                            	// otherwise Sound.valueOf throws IllegalArgumentException.
                            	target.playSound(target.getLocation(), Sound.valueOf(plugin.config().getString("chat.yml", "privateMessage.Sound.soundName")), 1f, 1f);
             
                            }

                            String formatToSender = plugin.config().getString("chat.yml", "privateMessage.Format.toSender");

                			formatToSender = formatToSender.replaceAll("<target>", target.getName());
                			formatToSender = formatToSender.replace("<msg>", msg);
                			

                            player.sendMessage(Utils.color(formatToSender));
                            return true;

						}else {
							 plugin.mensaje(player, plugin.config().getString("messages.yml", "General.playerNotFound").replace("<player>", playerSelected));
							 return true;
						}
                	}else {
                		plugin.mensaje(player, plugin.config().getString("chat.yml", "privateMessage.error").replaceAll("<player>", playerSelected));
               	 	return true;
                	}
                	
                }else {
                	// Fewer than two arguments means there is no message text, so the general
                	// too-few-arguments notice is sent.
                	plugin.mensaje(player, plugin.config().getString("messages.yml", "General.fewArguments"));
               	 	
                }

        	}else {
        		Perms.sinPermisos(player);
        		
        	}
        }
        return true;
    }
    
    

}
