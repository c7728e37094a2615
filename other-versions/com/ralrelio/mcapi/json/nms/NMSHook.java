package com.ralrelio.mcapi.json.nms;

import com.ralrelio.mcapi.json.JSON;

import org.bukkit.entity.Player;

/**
 * Represents an interface used to send messages using NMS (native Minecraft) classes via Reflection.
 */
public interface NMSHook {
    /**
     * Sends a JSON message to a player.
     * @param json The JSON to send to the player.
     * @param player The player to send the JSON to.
     */
    void sendJSON(String json, Player player);

    /**
     * Sends a JSON message to the action bar of a player.
     * @param json The JSON to send to the player.
     * @param player The player to send the JSON to.
     */
    void sendActionBar(String json, Player player);

    /**
     * Sends a JSON title to a player.
     * @param player The player to send the title to.
     * @param title The JSON of title to send.
     * @param subtitle The JSON of subtitle to send.
     * @param fadeInTime The time the title takes to fade in in ticks.
     * @param stayTime The time the title takes to stay.
     * @param fadeOutTime The time the title takes to fade out.
     */
    void sendTitle(Player player, JSON title, JSON subtitle, Integer fadeInTime, Integer stayTime, Integer fadeOutTime);

    /**
     * Sends a JSON title without a subtitle; its timings are primitive ints, so unlike the
     * overload above they cannot be null.
     */
    void sendTitle(Player player, JSON title, int fadeInTime, int stayTime, int fadeOutTime);

    /**
     * Sends only a subtitle JSON, with no timing arguments.
     */
    void sendSubtitle(Player player, JSON subtitle);
}
