/*
 * Helpers for the lag-prevention command. They unload a world's loaded chunks, remove monsters,
 * dropped items and animals from a world, and report the loaded-chunk count, JVM heap figures in
 * megabytes and the processor count. The class keeps no state, so one instance can serve every
 * caller.
 */
package me.RenviRio.UltraLobbyServer.lagPrevent;

import org.bukkit.Chunk;
import org.bukkit.World;
import org.bukkit.entity.Animals;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Monster;

public class lagUtilities {

    public void unloadChunks(World world) {
        for (Chunk chunk : world.getLoadedChunks()) {
            chunk.unload();
        }
    }

    /**
     * Entities that are neither Monster, Item nor Animals, such as players or villagers, are left
     * in place.
     */
    public void removeEntities(World world) {
        for (Entity entity : world.getEntities()) {
            if (entity instanceof Monster) {
                entity.remove();
            } else if (entity instanceof Item) {
                entity.remove();
            } else if (entity instanceof Animals) {
                entity.remove();
            }
        }
    }

    public int getLoadedChunks(World world) {
        return world.getLoadedChunks().length;
    }

    public long getFreeRam() {
        // Two integer divisions by 1024 turn bytes into whole megabytes, rounding down: 1,572,864
        // bytes gives 1.
        return Runtime.getRuntime().freeMemory() / 1024 / 1024;
    }

    public long getMaxRam() {
        return Runtime.getRuntime().maxMemory() / 1024 / 1024;
    }

    public long getUsedRam() {
        // Measured against totalMemory, the heap allocated so far, of which freeMemory is the unused
        // part.
        return (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1024 / 1024;
    }

    public long processors() {
        return Runtime.getRuntime().availableProcessors();
    }
}
