/* Stand-in (stubs/) for the Minecraft server (CraftBukkit) that hosts the plug-in; not the real server. */
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;

/**
 * java -jar stubs.jar plugin.jar, in the server folder: enables the plug-in, ticks 20 times a
 * second and reads console lines from standard input until its end or /stop. The system
 * property stubs.plugins lists the installed dependency plug-ins (default Vault,PlayerPoints,ViaVersion).
 */
public class Main {
    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.err.println("Usage: java -jar stubs.jar <plugin.jar>");
            System.exit(2);
        }
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
        String installed = System.getProperty("stubs.plugins", "Vault,PlayerPoints,ViaVersion");
        CraftServer server = new CraftServer(new File("."), out, installed.isEmpty() ? new String[0] : installed.split(","));
        synchronized (server) {
            server.loadPlugin(new File(args[0]));
        }
        Thread ticker = new Thread(() -> {
            while (true) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
                synchronized (server) {
                    if (!server.isStopped())
                        server.tick();
                }
            }
        });
        ticker.setDaemon(true);
        ticker.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while (!server.isStopped() && (line = in.readLine()) != null) {
            String[] words = line.trim().split(" +");
            if (words.length == 2 && words[0].equals("wait")) {
                Thread.sleep(50L * Long.parseLong(words[1]));
                continue;
            }
            synchronized (server) {
                server.console(line);
            }
        }
        synchronized (server) {
            if (!server.isStopped())
                server.shutdown();
        }
        System.exit(0);
    }
}
