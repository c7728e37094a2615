/*
 * Drives a fresh server through scripted inputs to check /chat clear, block and unlock, the group
 * chat format, the anti-swear filter, blocked commands and commands defined in config. Each s.run
 * input is either a player typing, such as "Alex: hi", or a setup step such as join, perm or
 * group. Lines in the returned text start with the receiving player in brackets. Each test may
 * write its own chat.yml or commands.yml before the server starts.
 */
package me.RenviRio.UltraLobbyServer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** /chat, blocked chat, the chat format, anti-swear, blocked and custom commands. */
class ChatTest {
    @TempDir
    Path dir;
    TestServer s;

    @AfterEach
    void stop() {
        s.stop();
    }

    /**
     * The chat.yml must be in place before TestServer.start so the plugin reads it while enabling,
     * and null keeps the built-in settings. Alex and Bob join so every test has a sender and a
     * second player.
     */
    private void start(String chatYml) throws Exception {
        if (chatYml != null) {
            Files.createDirectories(dir.resolve("plugins/UltraLobbyServer"));
            Files.write(dir.resolve("plugins/UltraLobbyServer/chat.yml"), chatYml.getBytes("UTF-8"));
        }
        s = TestServer.start(dir);
        s.run("join Alex", "join Bob");
    }

    @Test
    void chatCommandsClearBlockAndUnlock() throws Exception {
        start(null);
        assertTrue(s.run("Alex: /chat").contains("[Alex] UltraLobby » You have not permissions!"));
        s.run("perm Alex lobbyserver.chat.help", "perm Alex lobbyserver.chat.clear", "perm Alex lobbyserver.chat.block");
        assertTrue(s.run("Alex: /chat").contains("[Alex] /chat block <personal/global/[player]> » Block your/global chat"));
        assertTrue(s.run("Alex: /chat clear").contains("[Alex] UltraLobby » Few arguments! Try to use /chat"));
        assertTrue(s.run("Alex: /chat clear a b").contains("[Alex] UltraLobby » Many arguments! Try to use /chat"));
        String out = s.run("Alex: /chat clear personal");
        // A personal clear only touches the sender, so nothing may be printed for Bob.
        assertTrue(out.contains("[Alex] UltraLobby » Chat cleared!") && !out.contains("[Bob]"), out);
        out = s.run("Alex: /chat clear global");
        assertTrue(out.contains("[Bob] UltraLobby » Chat cleared by Alex!") && out.contains("[Alex] UltraLobby » Chat cleared by Alex!"), out);
        out = s.run("Alex: /chat clear Bob");
        assertTrue(out.contains("[Bob] UltraLobby » Your chat has been cleared by Alex!") && out.contains("[Alex] UltraLobby » You have been cleared the chat for the player Bob"), out);
        assertTrue(s.run("Alex: /chat clear Nobody").contains("[Alex] UltraLobby » Nobody is not online!"));

        out = s.run("Alex: /chat block Bob");
        assertTrue(out.contains("[Bob] UltraLobby » Your chat has been blocked by Alex!") && out.contains("[Alex] UltraLobby » You have been blocked the chat for the player Bob"), out);
        out = s.run("Bob: hello");
        assertTrue(out.contains("[Bob] UltraLobby » You cannot talk because you have the chat blocked!") && !out.contains("-> hello"), out);
        out = s.run("Alex: /chat unlock Bob");
        assertTrue(out.contains("[Bob] UltraLobby » Your chat have been unlocked by Alex!") && out.contains("[Alex] UltraLobby » You have been unlocked the chat for Bob"), out);
        assertTrue(s.run("Bob: hello").contains("[Alex] Bob -> hello"));
        assertTrue(s.run("Alex: /chat unlock Bob").contains("[Alex] UltraLobby » Chat not blocked!"));
        assertTrue(s.run("Alex: /chat block personal").contains("[Alex] UltraLobby » Chat blocked!"));
        assertTrue(s.run("Alex: /chat unlock personal").contains("[Alex] UltraLobby » Chat unlocked!"));
        out = s.run("Alex: /chat block global", "Bob: hi");
        assertTrue(out.contains("[Bob] UltraLobby » All chats has been blocked by Alex!") && out.contains("[Bob] UltraLobby » You cannot talk"), out);
        s.run("perm Bob lobbyserver.bypass");
        assertTrue(s.run("Bob: hi").contains("[Alex] Bob -> hi"));
        assertTrue(s.run("Alex: /chat unlock global").contains("[Bob] UltraLobby » All chats has been unlocked by Alex!"));
    }

    /**
     * Bob quits before Carl joins, so the global clear must reach Carl and clearing Bob by name
     * must treat him as offline.
     */
    @Test
    void playersWhoLeftAreNoLongerMessaged() throws Exception {
        start(null);
        s.run("perm Alex lobbyserver.chat.clear", "quit Bob");
        String out = s.run("join Carl", "Alex: /chat clear global", "Alex: /chat clear Bob");
        assertTrue(out.contains("[Carl] UltraLobby » Chat cleared by Alex!"), out);
        assertTrue(out.contains("[Alex] UltraLobby » Bob is not online!"), out);
    }

    @Test
    void chatFormatFollowsOpThenGroupThenDefault() throws Exception {
        // Only the group rich is written here, so the admin and op results below come from formats
        // this chat.yml does not set.
        start("customFormat:\n  groups:\n    rich: '<player> has <vault_balance> coins and <p_points> points: <message>'\n");
        s.run("group Alex admin", "prefix Alex [Admin]");
        assertTrue(s.run("Alex: hi").contains("[Bob] [Admin] Alex -> hi"));
        // replaceAll would read a '$' in the prefix as a group reference; the expected text shows
        // the prefix is copied literally.
        s.run("prefix Alex [$VIP]");
        assertTrue(s.run("Alex: hi").contains("[Bob] [$VIP] Alex -> hi"));
        // nogroup has no format of its own, so the default is used, and the expected text shows it
        // carries no prefix.
        s.run("group Alex nogroup");
        assertTrue(s.run("Alex: hi").contains("[Bob] Alex -> hi"));
        s.run("group Alex rich", "money Alex 12.5", "points Alex 7");
        // 12.5 is the Vault balance as String.valueOf prints a double, and 7 is the PlayerPoints
        // balance.
        assertTrue(s.run("Alex: hi").contains("[Bob] Alex has 12.5 coins and 7 points: hi"));
        s.run("op Alex");
        assertTrue(s.run("Alex: &ahi").contains("[Bob] OP: Alex -> hi"));
        s.run("Alex: /nick Top%Dog");
        // A '%' in the nick would act as a format specifier if pasted into the format string; here
        // it must arrive through the display-name slot unchanged.
        assertTrue(s.run("Alex: hi").contains("[Bob] OP: Top%Dog -> hi"));
    }

    @Test
    void antiSwearMasksTheWordByDefaultAndOpsBypass() throws Exception {
        start(null);
        String out = s.run("Alex: you hacker");
        // By default a swear word is replaced by *** for everyone else, and the event is logged in
        // logs/log.dat with the player's name.
        assertTrue(out.contains("[Bob] Alex -> you ***"), out);
        assertTrue(s.read("logs/log.dat").contains("player: Alex"));
        assertTrue(s.run("Alex: hacker and cheat").contains("[Bob] Alex -> *** and ***"));
        s.run("op Alex");
        assertTrue(s.run("Alex: you hacker").contains("[Bob] OP: Alex -> you hacker"));
    }

    @Test
    void antiSwearCanBlockTheMessage() throws Exception {
        // The text after the colon in BLOCK_MESSAGE goes, colour-coded, to the sender alone, and
        // no one else sees the line.
        start("antiSwear:\n  settings:\n    type: 'BLOCK_MESSAGE:&cNo swearing!'\n");
        String out = s.run("Alex: you hacker");
        assertTrue(out.contains("[Alex] UltraLobby » No swearing!") && !out.contains("[Bob]"), out);
    }

    @Test
    void aWrongAntiSwearTypeIsReported() throws Exception {
        // MUTE is not a type the filter accepts, so the sender gets a generic error and the error
        // report names the AntiSwear section and code 242.
        start("antiSwear:\n  settings:\n    type: 'MUTE:x'\n");
        String out = s.run("Alex: you hacker");
        assertTrue(out.contains("[Alex] Error! Contact an admin now!") && !out.contains("[Bob]"), out);
        String report = s.read("logs/error_report.dat");
        assertTrue(report.contains("Chat[AntiSwear]") && report.contains("REPORT_CODE: 242"), report);
    }

    @Test
    void blockedCommandsAreStoppedUnlessBypassed() throws Exception {
        start(null);
        assertTrue(s.run("Alex: /plugins").contains("[Alex] UltraLobby » You cannot use this command!"));
        // Splitting with limit -1 keeps trailing empty parts, so the part count minus one is how
        // often the notice appears; /version prints it twice.
        assertEquals(2, s.run("Alex: /version").split("You cannot use this command!", -1).length - 1);
        assertFalse(s.run("Alex: /ping").contains("You cannot use this command!"));
        // Upper case and the bukkit: namespaced form are caught too, giving four notices across
        // the two inputs.
        assertEquals(4, s.run("Alex: /PLUGINS", "Alex: /bukkit:plugins").split("You cannot use this command!", -1).length - 1);
        s.run("perm Alex lobbyserver.bypass");
        assertTrue(s.run("Alex: /plugins").contains("[Alex] Unknown command."));
        assertTrue(s.run("op Bob", "Bob: /pl").contains("[Bob] Unknown command."));
    }

    @Test
    void customCommandsOfEachType() throws Exception {
        start(null);
        // Each default custom command uses a different action: a message with the player's name, a
        // plain message, a title, an action bar and a permission-checked gamemode change.
        assertTrue(s.run("Alex: /discord").contains("[Alex] Join our Discord, Alex!"));
        assertTrue(s.run("Alex: /rules").contains("[Alex] » Be kind to everyone «"));
        assertTrue(s.run("Alex: /welcome").contains("[Alex title] Welcome | to the lobby"));
        assertTrue(s.run("Alex: /online").contains("[Alex actionbar] Online: 2/20"));
        assertTrue(s.run("Alex: /creative").contains("[Alex] UltraLobby » You have not permissions!"));
        s.run("perm Alex lobbyserver.cmd.gamemode");
        assertTrue(s.run("Alex: /creative", "info Alex").contains("gamemode=CREATIVE"));
        assertTrue(s.run("Alex: /discord now").contains("[Alex] Unknown command."));
    }

    @Test
    void aTitleCommandWithoutSubtitleShowsTheTitle() throws Exception {
        Files.createDirectories(dir.resolve("plugins/UltraLobbyServer"));
        // A SEND_TITLE command with no subtitle key; the expected output is the title followed by
        // an empty subtitle.
        Files.write(dir.resolve("plugins/UltraLobbyServer/commands.yml"), ("Commands:\n  hi:\n    name: hi\n    newCommand: /hi\n"
                + "    command:\n      type: SEND_TITLE\n      value: Hello\n    commandSettings:\n      requirePermission: false\n").getBytes("UTF-8"));
        start(null);
        assertTrue(s.run("Alex: /hi").contains("[Alex title] Hello | "));
    }
}
