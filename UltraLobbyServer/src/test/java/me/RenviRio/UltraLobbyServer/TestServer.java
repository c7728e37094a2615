package me.RenviRio.UltraLobbyServer;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;

/**
 * The real plug-in, loaded from its plugin.yml into the stand-in host in a server folder, driven
 * by console lines. Output comes back with the colour codes removed.
 */
final class TestServer {
    /**
     * These are used whenever start is given no plug-in names.
     */
    static final String[] ALL = {"Vault", "PlayerPoints", "ViaVersion"};

    private final Path folder;
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final CraftServer server;
    /**
     * This is a character offset into the decoded output; output() returns only the text after it.
     */
    private int mark;

    private TestServer(Path folder, String... installed) throws Exception {
        this.folder = folder;
        server = new CraftServer(folder.toFile(), new PrintStream(bytes, true, "UTF-8"), installed);
        // The test class loader is passed so the plug-in's plugin.yml and classes are found on the
        // test classpath.
        server.loadPlugin(() -> TestServer.class.getClassLoader());
    }

    /** Starts with the plug-in site answering latestVersion for this plug-in's resource (null: unknown resource). */
    static TestServer start(Path folder, String latestVersion, String... installed) throws Exception {
        // The answer file is deleted first so an earlier start in the same folder cannot leave its
        // answer behind.
        Files.deleteIfExists(folder.resolve("spigot-resources.yml"));
        if (latestVersion != null)
            Files.write(folder.resolve("spigot-resources.yml"), ("21127: '" + latestVersion + "'\n").getBytes(StandardCharsets.UTF_8));
        // An empty list means all of ALL is installed, not none.
        return new TestServer(folder, installed.length == 0 ? ALL : installed);
    }

    static TestServer start(Path folder) throws Exception {
        // The default answer is 2.0, matching the installed version, so no update banner appears.
        return start(folder, "2.0");
    }

    /** Feeds the lines and returns what they printed; a handler's exception fails the test. */
    String run(String... lines) {
        for (String line : lines)
            server.console(line);
        String out = output();
        // These are the host's log markers for an exception thrown inside a listener or command.
        assertFalse(out.contains("Could not pass event") || out.contains("Unhandled exception") || out.contains("generated an exception"), out);
        return out;
    }

    /** What was printed since the last call. */
    String output() {
        String all = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        String out = all.substring(mark);
        mark = all.length();
        // Each "§" and the character after it are dropped, so "§aEnabled!" becomes "Enabled!".
        return out.replaceAll("\u00a7.", "");
    }

    String stop() {
        // This returns the disable banner together with anything still unread.
        server.shutdown();
        return output();
    }

    /** A file of the plug-in's data folder. */
    Path file(String path) {
        return folder.resolve("plugins/UltraLobbyServer/" + path);
    }

    String read(String path) throws IOException {
        return new String(Files.readAllBytes(file(path)), StandardCharsets.UTF_8);
    }
}
