/* Stand-in (stubs/) for the Bukkit/Spigot API, written from the plug-in's calls; not the real server. */
package org.bukkit.scoreboard;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Scoreboard {
    private final Map<String, Team> teams = new LinkedHashMap<>();
    private final Map<DisplaySlot, String> slots = new EnumMap<>(DisplaySlot.class);

    public Team registerNewTeam(String name) {
        if (teams.containsKey(name))
            throw new IllegalArgumentException("Team name '" + name + "' is already in use");
        Team team = new Team(name);
        teams.put(name, team);
        return team;
    }

    public Team getTeam(String name) {
        return teams.get(name);
    }

    public void clearSlot(DisplaySlot slot) {
        slots.remove(slot);
    }
}
