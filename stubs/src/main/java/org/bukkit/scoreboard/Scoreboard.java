/* Stand-in (stubs/) for the Bukkit/Spigot API, written from the plug-in's calls; not the real server. */
package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;

public class Scoreboard {
    private final Map<String, Team> teams = new LinkedHashMap<>();

    public Team registerNewTeam(String name) {
        if (teams.containsKey(name))
            throw new IllegalArgumentException("Team name '" + name + "' is already in use");
        Team team = new Team();
        teams.put(name, team);
        return team;
    }

    /** Nothing is ever shown in a slot here, so there is nothing to clear. */
    public void clearSlot(DisplaySlot slot) {
    }
}
