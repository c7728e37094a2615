/* Stand-in (stubs/) for the PlayerPoints API, written from the plug-in's calls; not the real PlayerPoints. */
package org.black_ixx.playerpoints;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PlayerPointsAPI {
    private final Map<UUID, Integer> points = new HashMap<>();

    public int look(UUID playerId) {
        return points.getOrDefault(playerId, 0);
    }

    public boolean set(UUID playerId, int amount) {
        points.put(playerId, amount);
        return true;
    }
}
