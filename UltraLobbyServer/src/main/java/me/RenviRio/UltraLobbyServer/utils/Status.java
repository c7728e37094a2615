/*
 * Keeps one process-wide status value, starting at stable, that getStatus hands back to every
 * caller; the value is static, so all code sees the same state.
 */
package me.RenviRio.UltraLobbyServer.utils;

public class Status {
    public static enum Estado {
        stable, checking_updates, checking_files, searching_erros,
    }
    private static Estado currentState = Estado.stable;

    public static Estado getStatus() {
        // Each branch assigns the value the field already holds, so whichever state is current,
        // the method returns currentState unchanged.
        if (currentState == Estado.stable) {
            return currentState = Estado.stable;
        } else if (currentState == Estado.checking_updates) {
            return currentState = Estado.checking_updates;
        } else if (currentState == Estado.checking_files) {
            return currentState = Estado.checking_files;
        } else if (currentState == Estado.searching_erros) {
            return currentState = Estado.searching_erros;
        } else return currentState;
    }
}
