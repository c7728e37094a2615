/* Stand-in (stubs/) for the Minecraft server (CraftBukkit) that hosts the plug-in; not the real server. */
package net.minecraft.server.v1_8_R3;

/** The server's own player object; the plug-in reads its ping by reflection. */
public class EntityPlayer {
    public int ping;

    public EntityPlayer(int ping) {
        this.ping = ping;
    }
}
