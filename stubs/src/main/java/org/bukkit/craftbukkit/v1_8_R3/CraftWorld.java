/* Stand-in (stubs/) for the Minecraft server (CraftBukkit) that hosts the plug-in; not the real server. */
package org.bukkit.craftbukkit.v1_8_R3;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.ItemFrame;

/** A world with a name; it holds no terrain, only the entities standing in it. */
public class CraftWorld implements World {
    private final CraftServer server;
    private final String name;

    public CraftWorld(CraftServer server, String name) {
        this.server = server;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Chunk[] getLoadedChunks() {
        // Always empty here, unlike a real world, which lists its loaded chunks.
        return new Chunk[0];
    }

    public List<Entity> getEntities() {
        List<Entity> entities = new ArrayList<>();
        for (Entity player : server.getOnlinePlayers()) {
            if (player.getWorld() == this)
                entities.add(player);
        }
        return entities;
    }

    public Block getBlockAt(Location loc) {
        return () -> CraftWorld.this;
    }

    /** An item frame hanging at the given place. */
    public ItemFrame itemFrameAt(Location loc) {
        return new ItemFrame() {
            public World getWorld() {
                return CraftWorld.this;
            }

            public Location getLocation() {
                return loc.clone();
            }

            public void remove() {
            }
        };
    }
}
