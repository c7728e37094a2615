/*
 * Walks through the spawn commands in order: create a named spawn, refuse a duplicate, list it,
 * teleport to it and delete it. Each step's result is read from chat and from multi_spawns.yml.
 */
package me.RenviRio.UltraLobbyServer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MultiSpawnsTest {
    private static final String PREFIX = "[Alex] UltraLobby » ";

    @Test
    void createListTeleportAndDeleteSpawns(@TempDir Path dir) throws Exception {
        TestServer s = TestServer.start(dir);
        try {
            s.run("join Alex", "world arena");
            // Without permissions the command prints nothing.
            assertEquals("", s.run("Alex: /multispawns"));
            s.run("perm Alex lobbyserver.multispawns.*");
            assertTrue(s.run("Alex: /multispawns").contains("[Alex] /ms tp <name> » Teleport to an spawn"));
            String out = s.run("move Alex arena 12.5 70 -3 180 0", "Alex: /ms create red");
            // The message shows block coordinates, so 12.5 appears as 12, while the teleport below
            // goes to the exact 12.5.
            assertTrue(out.contains(PREFIX + "Spawn red has been created at arena, 12, 70, -3 with ID "), out);
            assertTrue(s.read("multi_spawns.yml").contains("creator: Alex"));
            // A second create with the same name is refused.
            assertTrue(s.run("Alex: /ms create red").contains(PREFIX + "Spawn red alredy exists"));
            assertTrue(s.run("Alex: /ms list").contains("[Alex] red"));
            assertTrue(s.run("Alex: /ms show").contains(PREFIX + "Few arguments! Try to use /ms"));
            out = s.run("move Alex world 0 64 0", "Alex: /ms tp red");
            assertTrue(out.contains("[Alex teleport] arena 12.5 70.0 -3.0") && out.contains(PREFIX + "Teleported to spawn red"), out);
            assertTrue(s.run("Alex: /ms tp blue").contains(PREFIX + "Spawn blue no exists"));
            assertTrue(s.run("Alex: /ms delete red").contains(PREFIX + "Spawn red deleted"));
            assertFalse(s.read("multi_spawns.yml").contains("red"));
            // Deleting again reports the spawn as missing, since it is gone from the file.
            assertTrue(s.run("Alex: /ms delete red").contains(PREFIX + "Spawn red no exists"));
        } finally {
            s.stop();
        }
    }
}
