/* Stand-in (stubs/) for the Bukkit/Spigot API, written from the plug-in's calls; not the real server. */
package org.bukkit.scoreboard;

public class Team {
    private String prefix = "";
    private final java.util.Set<String> entries = new java.util.LinkedHashSet<>();

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void addEntry(String entry) {
        entries.add(entry);
    }
}
