/*
 * Produces a random non-negative int below Integer.MAX_VALUE, using a fresh Random on each call.
 */
package me.RenviRio.UltraLobbyServer.banSystem;

import java.util.Random;

public class AppealCode {

    public AppealCode() {
    }

    public int generateAppealCode() {
        Random random = new Random();

        return random.nextInt(Integer.MAX_VALUE);
    }
}
