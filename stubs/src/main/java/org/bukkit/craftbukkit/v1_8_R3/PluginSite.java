/* Stand-in (stubs/) for the Minecraft server (CraftBukkit) that hosts the plug-in; not the real server. */
package org.bukkit.craftbukkit.v1_8_R3;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Stand-in for the plug-in site's version check, on a loopback port that the JVM's
 * http.proxyHost/http.proxyPort point at. A POST to /api/general.php with resource=N is answered
 * with the version that spigot-resources.yml in the server folder lists for N; anything else gets
 * an HTTP error.
 */
public class PluginSite {
    private final File resources;
    private final HttpServer http;

    public PluginSite(File serverFolder) throws IOException {
        resources = new File(serverFolder, "spigot-resources.yml");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::answer);
        http.start();
        System.setProperty("http.proxyHost", InetAddress.getLoopbackAddress().getHostAddress());
        System.setProperty("http.proxyPort", String.valueOf(http.getAddress().getPort()));
    }

    private void answer(HttpExchange exchange) throws IOException {
        String resource = null;
        try (InputStream in = exchange.getRequestBody()) {
            for (String pair : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                if (pair.startsWith("resource="))
                    resource = URLDecoder.decode(pair.substring(9), "UTF-8");
            }
        }
        String version = null;
        if ("POST".equals(exchange.getRequestMethod()) && exchange.getRequestURI().getPath().equals("/api/general.php") && resource != null)
            version = YamlConfiguration.loadConfiguration(resources).getString(resource);
        byte[] body = (version != null ? version : "Unknown resource").getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(version != null ? 200 : 404, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public void stop() {
        http.stop(0);
    }
}
