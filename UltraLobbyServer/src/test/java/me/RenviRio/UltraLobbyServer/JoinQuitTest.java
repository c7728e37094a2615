/*
 * Checks what a joining or leaving player and the others online receive: greetings, titles, action
 * bars, the lobby teleport, tab list, list name and the join and quit broadcasts. It also checks
 * the files that record the player.
 */
package me.RenviRio.UltraLobbyServer;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JoinQuitTest {
    @TempDir
    Path dir;
    TestServer s;

    @AfterEach
    void stop() {
        s.stop();
    }

    @Test
    void joinGreetsTeleportsNamesAndRecordsThePlayer() throws Exception {
        // Started with version 2.1; only the op Boss, not Alex, is expected to see the update
        // notice.
        s = TestServer.start(dir, "2.1");
        // Owner sets the lobby at hub 1 70 2 and leaves, so Alex is teleported there on joining.
        s.run("op Owner", "world hub", "join Owner", "move Owner hub 1 70 2", "Owner: /uls setlobby", "wait 1", "quit Owner");
        String out = s.run("group Alex user", "join Alex 25");
        for (String line : new String[] {"[Alex] Welcome Alex!", "[Alex title] Welcome | Alex",
                "[Alex actionbar] Welcome Alex!! » Online: 1/20 «", "[Alex actionbar] Alex joined the server!",
                "[Alex] Alex joined!", "[Alex teleport] hub 1.0 70.0 2.0"})
            assertTrue(out.contains(line), line + " in " + out);
        assertFalse(out.contains("Found a new update!"), out);
        // The tab header and list name only show up after one more wait, not in the join output.
        out = s.run("wait 1");
        assertTrue(out.contains("[Alex tab] ") && out.contains("Rank: user     Ping: 25"), out);
        assertTrue(out.contains("[Alex listname] USER Alex"), out);
        assertTrue(s.read("data/players.db").contains("Alex:\n    uuid: "));
        assertTrue(s.read("logs/log.dat").contains(": Alex"));
        assertTrue(s.run("op Boss", "join Boss").contains("Found a new update!"));
        assertTrue(s.run("wait 1").contains("[Boss listname] OP Boss"));
    }

    @Test
    void normalAndVipJoinAndQuitBroadcasts() throws Exception {
        s = TestServer.start(dir);
        s.run("join Alex");
        String out = s.run("join Bob");
        assertTrue(out.contains("[Alex] Bob joined!") && out.contains("[Alex actionbar] Bob joined the server!"), out);
        out = s.run("perm Vip lobbyserver.vip", "group Vip gold", "join Vip");
        // A player with lobbyserver.vip gets a broadcast with the group name and a bar line, and
        // the vanilla join text is gone.
        assertTrue(out.contains("[Alex] gold Vip joined!") && out.contains("[Alex] ▅▅▅▅"), out);
        assertFalse(out.contains("Vip joined the game"), out);
        out = s.run("quit Bob");
        assertTrue(out.contains("[Alex] Bob left!") && out.contains("[Alex actionbar] Bob left the server!"), out);
        out = s.run("quit Vip");
        assertTrue(out.contains("[Alex] gold Vip left!") && !out.contains("Vip left the game"), out);
        assertTrue(s.read("logs/log.dat").contains("player_left:"));
    }
}
