/*
 * Checks the lobby side of the plugin: the server-list MOTD and player count, events cancelled in
 * the lobby world but not elsewhere, and menus loaded from the menus folder at start.
 */
package me.RenviRio.UltraLobbyServer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import me.RenviRio.UltraLobbyServer.multipleMenu.MultipleMenuManager;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The server-list MOTD, the lobby protections and the menus folder. */
class LobbyTest {

    @Test
    void serverListShowsTheCenteredMotdAndMaxPlayers(@TempDir Path dir) throws Exception {
        TestServer s = TestServer.start(dir);
        String out = s.run("join Alex", "ping");
        s.stop();
        // Cuts from the start of the line holding the server name, so the leading spaces that
        // centre it are kept for the check below.
        String[] lines = out.substring(out.lastIndexOf("\n", out.indexOf("Your Server Name")) + 1).split("\n");
        assertEquals("Your Server Name!!", lines[0].trim());
        assertTrue(lines[0].startsWith("  "), out);
        assertEquals("» This is so cool! «", lines[1].trim());
        // The server list reports one player online and a maximum of 50.
        assertTrue(out.contains("[ping] 1/50"), out);
    }

    @Test
    void lobbyWorldIsProtectedAndOtherWorldsAreNot(@TempDir Path dir) throws Exception {
        TestServer s = TestServer.start(dir);
        try {
            s.run("op Op", "world hub", "join Op", "move Op hub 0 64 0", "Op: /uls setlobby", "join Alex", "join Bob");
            // Each of these events is cancelled for a non-op in the lobby world, and each input's
            // output ends with the event's verdict.
            String[] everyone = {"break Alex", "place Alex", "sign Alex", "drop Alex", "pickup Alex", "damage Alex fall",
                "blockdamage Alex", "hit Bob Alex", "frame Alex", "hanging Alex", "ignite hub", "weather hub"};
            for (String input : everyone)
                assertTrue(s.run(input).endsWith("cancelled\n"), input);
            assertTrue(s.run("break Op").contains("BlockBreakEvent allowed"));
            // An op may break blocks in the lobby, yet item-frame use stays cancelled even for an
            // op.
            assertTrue(s.run("frame Op").contains("PlayerInteractEntityEvent cancelled"));
            s.run("move Alex world 0 64 0");
            for (String input : new String[] {"break Alex", "damage Alex fall", "frame Alex", "ignite world", "weather world"})
                assertTrue(s.run(input).endsWith("allowed\n"), input);
        } finally {
            s.stop();
        }
    }

    @Test
    void menusInTheMenusFolderAreLoadedAtStart(@TempDir Path dir) throws Exception {
        Files.createDirectories(dir.resolve("plugins/UltraLobbyServer/menus"));
        // rows: 3 gives a 27-slot inventory, 3 times 9.
        Files.write(dir.resolve("plugins/UltraLobbyServer/menus/games.yml"),
                "Settings:\n  rows: 3\n  uuid: 0b7f6a3e-1c1d-4f44-9a57-8d6b0d3c1a11\n".getBytes());
        TestServer s = TestServer.start(dir);
        String out = s.output();
        s.stop();
        assertTrue(out.contains("Loading menus..."), out);
        // The menu is read from MultipleMenuManager's static lookup after the server has stopped,
        // so it is still there after stop.
        assertNotNull(MultipleMenuManager.getByName("games"));
        assertEquals(27, MultipleMenuManager.getByName("games").getMenu().getInventory().getSize());
    }
}
