package me.RenviRio.UltraLobbyServer.banSystem;

import java.util.Random;

public class AppealCode {

    public AppealCode() {
    }

    public int generateAppealCode() {
        Random random = new Random();

        int appealCode = random.nextInt(Integer.MAX_VALUE);

        return appealCode;
    }
}
