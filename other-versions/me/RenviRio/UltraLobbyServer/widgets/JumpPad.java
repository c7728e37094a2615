/*
 * Launches players off jump pads on every move event. The player must be in a world listed under
 * enabledWorld in config.yml, with the configured blockAbove material at their feet and blockBelow
 * directly beneath. The push follows the direction they are looking, an optional sound plays, and
 * their fall distance is reset.
 */
package me.RenviRio.UltraLobbyServer.widgets;

import me.RenviRio.UltraLobbyServer.Main;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.util.Vector;

public class JumpPad implements Listener {

    private Main plugin;

    public JumpPad(Main pl) {
        plugin = pl;
    }

    @EventHandler
    public void jumpPad(PlayerMoveEvent e) {
        Player player = e.getPlayer();
        // World names are compared ignoring case, and the config is read again on every move.
        for (String world : plugin.config().getListString("config.yml","enabledWorld")) {
            if (player.getWorld().getName().equalsIgnoreCase(world)) {
                if (player.getLocation().getBlock().getType() == Material.getMaterial(plugin.config().getString("widgets.yml","jumpPads.blockAbove"))) {
                    if (player.getLocation().subtract(0.0D, 1.0D, 0.0D).getBlock().getType() ==Material.getMaterial(plugin.config().getString("widgets.yml","jumpPads.blockBelow"))) {
                        // The unit look direction is scaled by multiplierDistance × 0.30, then its
                        // vertical part is replaced by multiplierHeigh × 0.25. For example, 5 and
                        // 4 give a vertical speed of 1.0 and a horizontal push of up to 1.5 when
                        // looking level.
                        Vector vector = player.getLocation().getDirection().multiply(plugin.config().getDouble("widgets.yml","jumpPads.multiplierDistance") * 0.30D).setY(plugin.config().getDouble("widgets.yml","jumpPads.multiplierHeigh") * 0.25D);
                        player.setVelocity(vector);
                        if (plugin.config().getBoolean("widgets.yml","jumpPads.Sound.enabled")) {
                            player.playSound(player.getLocation(), Sound.valueOf(plugin.config().getString("widgets.yml","jumpPads.Sound.soundName")), 1.0F, 1.0F);
                        }
                        // A negative fall distance means the landing after the launch does not
                        // count as a damaging fall.
                        player.setFallDistance(-999.0F);
                    }
                }
            }
        }
    }
}
