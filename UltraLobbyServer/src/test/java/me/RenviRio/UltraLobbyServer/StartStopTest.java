/*
 * Runs the plug-in through TestServer in a JUnit temporary folder and checks its console text and
 * files across start-up, commands, reload and shutdown. The second argument to start is the
 * version the update site reports (null for none), and any further arguments are the only
 * dependency plug-ins installed. output() and run() return just the text printed since the
 * previous read, so the order of those calls decides which phase an assertion sees.
 */
package me.RenviRio.UltraLobbyServer;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartStopTest {

    @Test
    void startWritesTheFilesAndPrintsBannerAndUpdateAndStopPrintsTheClosingBanner(@TempDir Path dir) throws Exception {
        // The site answers 2.1 while the installed version prints as 2.0, so the update notice
        // must appear.
        TestServer s = TestServer.start(dir, "2.1");
        String start = s.output();
        for (String line : new String[] {"Enabled!", "Version installed: 2.0", "Vault hooked > Yes!", "ViaVersion hooked > Yes!",
                "PlayerPoints hooked > Yes!", "Found a new update!", "Your version is: 2.0", "The new version is: 2.1"})
            assertTrue(start.contains(line), line + " in " + start);
        // All three dependencies are installed by default, so no Bungee Mode warning may appear.
        assertFalse(start.contains("Bungee Mode"), start);
        for (String file : new String[] {"configuration.yml", "messages.yml", "events.yml", "customTab.yml", "chat.yml", "motd.yml",
                "lobby.yml", "multi_spawns.yml", "commands.yml", "data/players.db", "data/server.db", "logs/log.dat", "menus"})
            assertTrue(Files.exists(s.file(file)), file);
        assertTrue(s.stop().contains("Disabled!"));
    }

    @Test
    void bungeeCordModeWithoutViaVersionIsWarned(@TempDir Path dir) throws Exception {
        // Leaving ViaVersion out must give both its No! hook line and the Bungee Mode warning.
        TestServer s = TestServer.start(dir, "2.0", "Vault", "PlayerPoints");
        String start = s.output();
        s.stop();
        assertTrue(start.contains("ViaVersion hooked > No!"), start);
        assertTrue(start.contains("You cannot use Bungee Mode because you have not installed ViaVersion!"), start);
    }

    @Test
    void updateCheckIsQuietWhenCurrentAndAFailedCheckDoesNotStopTheStart(@TempDir Path dir) throws Exception {
        TestServer current = TestServer.start(dir, "2.0");
        String start = current.output();
        current.stop();
        assertTrue(start.contains("Enabled!") && !start.contains("Found a new update!"), start);

        // null writes no site answer, so no version is learned; start-up must still finish and
        // /uls still answer.
        TestServer unknown = TestServer.start(dir, null);
        String out = unknown.output() + unknown.run("op Steve", "join Steve", "Steve: /uls");
        unknown.stop();
        assertFalse(out.contains("Found a new update!"), out);
        assertTrue(out.contains("[Steve] UltraLobbyServer - FULL RECODE by LobbyMaker"), out);
    }

    @Test
    void aPlayerOnlineOverAReloadKeepsUsingCommands(@TempDir Path dir) throws Exception {
        TestServer s = TestServer.start(dir);
        // wait 5 runs five scheduler ticks, so work the reloaded plug-in schedules runs before
        // Steve, online throughout, uses /ping.
        String out = s.run("op Steve", "join Steve", "/reload", "wait 5", "Steve: /ping");
        s.stop();
        // join without a number gives a ping of 0.
        assertTrue(out.contains("[Steve] Your ping is: 0"), out);
    }

    @Test
    void restartInTheSameFolderKeepsWhatWasSaved(@TempDir Path dir) throws Exception {
        TestServer first = TestServer.start(dir);
        // The lobby world must exist before the move; setlobby then saves position 5 70 5 there.
        first.run("op Steve", "world lobby", "join Steve", "move Steve lobby 5 70 5", "Steve: /uls setlobby", "Steve: /ms create arena");
        first.stop();
        // Same folder, so only what the first server wrote to disk can survive.
        TestServer second = TestServer.start(dir);
        String out = second.run("op Steve", "world lobby", "join Steve", "Steve: /ms list");
        second.stop();
        assertTrue(second.read("lobby.yml").contains("world: lobby"));
        assertTrue(out.contains("[Steve teleport] lobby 5.0 70.0 5.0"), out);
        assertTrue(out.contains("[Steve] arena"), out);
    }
}
