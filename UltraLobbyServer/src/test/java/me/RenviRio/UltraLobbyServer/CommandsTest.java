/*
 * Checks the plugin's player commands on a server started fresh for each test, with Alex at ping
 * 40 and Bob online. Tests grant permissions with perm inputs and then compare what each player
 * receives, what info reports about a player and what the plugin writes to its files. Most
 * refusals print a no-permission line, but some commands print nothing at all without permission.
 */
package me.RenviRio.UltraLobbyServer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** /uls, the fun and useful commands, /help and /punish. */
class CommandsTest {
    /**
     * Shows how a plugin message to Alex starts in the output: the recipient in brackets, then the
     * plugin's chat prefix.
     */
    private static final String PREFIX = "[Alex] UltraLobby » ";

    @TempDir
    Path dir;
    TestServer s;

    @BeforeEach
    void start() throws Exception {
        s = TestServer.start(dir);
        s.run("join Alex 40", "join Bob", "wait 2");
    }

    @AfterEach
    void stop() {
        s.stop();
    }

    /**
     * Pattern.quote makes brackets in the text literal, and limit -1 keeps trailing empty parts,
     * so "a x x" split on "x" gives three parts and a count of two.
     */
    private static int count(String out, String text) {
        return out.split(java.util.regex.Pattern.quote(text), -1).length - 1;
    }

    @Test
    void ulsInfoHelpAndSetLobby() throws Exception {
        // Without permissions /uls prints nothing, not even a refusal.
        assertEquals("", s.run("Alex: /uls"));
        s.run("perm Alex lobbyserver.info", "perm Alex lobbyserver.help", "perm Alex lobbyserver.cmd.setlobby", "world hub");
        assertTrue(s.run("Alex: /uls").contains("[Alex] Version installed: 2.0"));
        assertTrue(s.run("Alex: /uls help").contains("[Alex] /uls setlobby » Set the lobby for this server"));
        String out = s.run("move Alex hub 3.5 80 -7.2 90 10", "Alex: /uls setlobby");
        // The message shows block coordinates, so 3.5 becomes 3 and -7.2 rounds down to -8, while
        // lobby.yml keeps the exact 3.5 and the yaw.
        assertTrue(out.contains(PREFIX + "The lobby has been setted at hub, 3, 80, -8 for the server unnamed"), out);
        String lobby = s.read("lobby.yml");
        assertTrue(lobby.contains("world: hub") && lobby.contains("x: 3.5") && lobby.contains("yaw: 90.0"), lobby);
    }

    @Test
    void flyAndNickNeedPermissionThenToggleAndRename() {
        assertTrue(s.run("Alex: /fly").contains(PREFIX + "You have not permissions!"));
        s.run("perm Alex lobbyserver.vip");
        assertTrue(s.run("Alex: /fly").contains(PREFIX + "Fly enabled!"));
        assertTrue(s.run("info Alex").contains("allowFlight=true flying=true"));
        assertTrue(s.run("Alex: /fly").contains(PREFIX + "Fly disabled!"));
        assertTrue(s.run("info Alex").contains("allowFlight=false flying=false"));
        assertTrue(s.run("Alex: /fly now").contains(PREFIX + "Many arguments! Try to use /fly"));
        assertTrue(s.run("Alex: /nick").contains(PREFIX + "Few arguments! Try to use /nick <name>"));
        String out = s.run("Alex: /nick &bAce", "info Alex");
        assertTrue(out.contains(PREFIX + "Nick changed to: Ace"), out);
        // Colour codes are stripped from the expected text, because replaceAll drops each § with
        // the character after it, leaving display=Ace.
        assertTrue(out.contains("display=\u00a7bAce\u00a7r".replaceAll("\u00a7.", "")) && out.contains("customName=Ace"), out);
    }

    @Test
    void gamemodesAndHeal() {
        assertTrue(s.run("Alex: /gmc").contains(PREFIX + "You have not permissions!"));
        // /gmsp without permission prints nothing, unlike /gmc.
        assertEquals("", s.run("Alex: /gmsp"));
        s.run("perm Alex lobbyserver.cmd.gamemode", "perm Alex lobbyserver.cmd.heal");
        String[][] modes = {{"gmc", "CREATIVE"}, {"gms", "SURVIVAL"}, {"gma", "ADVENTURE"}, {"gmsp", "SPECTATOR"}};
        for (String[] mode : modes) {
            String out = s.run("Alex: /" + mode[0], "info Alex");
            assertTrue(out.contains(PREFIX + "Your gamemode has been changed to " + mode[1]) && out.contains("gamemode=" + mode[1]), out);
        }
        assertTrue(s.run("Alex: /heal").contains(PREFIX + "Healed!"));
        assertTrue(s.run("Alex: /heal Bob").contains(PREFIX + "Healed!"));
        // Healed! is reported even for a name that is not online.
        assertTrue(s.run("Alex: /heal Nobody").contains(PREFIX + "Healed!"));
    }

    /**
     * Values from 0 to 1 are accepted; walk speed changes while the player is not flying, and fly
     * speed changes after /fly.
     */
    @Test
    void speedChangesWalkOrFlySpeedWithinZeroToOne() {
        s.run("perm Alex lobbyserver.cmd.speed", "perm Alex lobbyserver.cmd.fly");
        assertTrue(s.run("Alex: /speed").contains(PREFIX + "Few arguments! Try to use /speed <1-10>"));
        String out = s.run("Alex: /speed 0.5", "info Alex");
        assertTrue(out.contains(PREFIX + "Walk speed changed to 0.5") && out.contains("walkSpeed=0.5"), out);
        out = s.run("Alex: /fly", "Alex: /speed 1", "info Alex");
        assertTrue(out.contains(PREFIX + "Fly speed changed to 1") && out.contains("flySpeed=1.0"), out);
        // Input that is too high, negative or not a number all gets the same upper-limit message.
        for (String bad : new String[] {"1.5", "-0.1", "fast"})
            assertTrue(s.run("Alex: /speed " + bad).contains(PREFIX + "Max speed cannot be more than 1.0"), bad);
    }

    @Test
    void pingOfSelfAndOfAnotherPlayer() {
        s.run("perm Alex lobbyserver.cmd.ping");
        assertTrue(s.run("Alex: /ping").contains("[Alex] Your ping is: 40"));
        // Bob joined with no ping given, so his ping reads 0, and an offline name prints nothing.
        assertTrue(s.run("Alex: /ping Bob").contains(PREFIX + "Bob ping is: 0"));
        assertEquals("", s.run("Alex: /ping Nobody"));
        assertTrue(s.run("Bob: /ping").contains("[Bob] UltraLobby » You have not permissions!"));
    }

    @Test
    void connectSendsThroughBungeeCordRetryingByPingBand() {
        // Pings on both sides of the connect bands: 50 sends one Connect message, 150 three, 300
        // two and 700 one, while 1000 ends in an error and 1001 is refused outright.
        String[][] players = {{"Low", "50"}, {"Mid", "150"}, {"High", "300"}, {"Slow", "700"}, {"Edge", "1000"}, {"Lag", "1001"}};
        for (String[] p : players)
            s.run("join " + p[0] + " " + p[1], "perm " + p[0] + " lobbyserver.bungee.connect");
        assertTrue(s.run("Alex: /connect").contains(PREFIX + "You have not permissions!"));
        assertTrue(s.run("Low: /connect").contains("[Low] /connect <server>"));
        String out = "";
        for (String[] p : players)
            out += s.run(p[0] + ": /connect games");
        out += s.run("wait 100");
        assertEquals(1, count(out, "[Low plugin-message BungeeCord] Connect games"), out);
        assertEquals(3, count(out, "[Mid plugin-message BungeeCord] Connect games"), out);
        assertEquals(2, count(out, "[High plugin-message BungeeCord] Connect games"), out);
        assertEquals(1, count(out, "[Slow plugin-message BungeeCord] Connect games"), out);
        assertTrue(out.contains("[Edge] Error! Please contact with an admin!"), out);
        assertTrue(out.contains("[Lag] Your ping is too high to lets you connect"), out);
        assertFalse(out.contains("[Edge plugin-message") || out.contains("[Lag plugin-message"), out);
        s.run("quit Mid", "quit High", "quit Slow", "wait 100");
    }

    @Test
    void helpAndQuestionMarkShowTheConfiguredHelpMessage() {
        s.run("group Alex builder");
        for (String label : new String[] {"/help", "/?"}) {
            String out = s.run("Alex: " + label);
            // The help text fills in the name, group, online count and ping, and /help and /? give
            // the same text.
            assertTrue(out.contains("[Alex] Help for Alex (builder)"), out);
            assertTrue(out.contains("[Alex] Online: 2/20 Ping: 40"), out);
        }
        // /help with an argument prints nothing, and from the console it is refused.
        assertEquals("", s.run("Alex: /help 2"));
        assertTrue(s.run("/help").contains("You have to be a player to use this command!"));
        s.run("perm Alex lobbyserver.vip");
        // A '$' in a nick must survive into the help text.
        String out = s.run("Alex: /nick Rich$", "Alex: /help");
        assertTrue(out.contains(PREFIX + "Nick changed to: Rich$") && out.contains("[Alex] Help for Rich$ (builder)"), out);
    }

    @Test
    void punishShowsHelpAndOpenNeedsPermission() {
        assertTrue(s.run("Alex: /punish").contains(PREFIX + "You have not permissions!"));
        assertTrue(s.run("Alex: /punish open").contains(PREFIX + "You have not permissions!"));
        s.run("perm Alex lobbyserver.punish.*");
        assertTrue(s.run("Alex: /punish").contains("[Alex] /punish open » Open 'Punishment Menu'"));
        // With permission, /punish open prints no text.
        assertEquals("", s.run("Alex: /punish open"));
        assertTrue(s.run("/punish").contains("You have to be a player to use this command!"));
    }
}
