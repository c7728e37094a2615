/*
 * Declares an enum with exactly two constants, LANG and CONFIG, and no other members.
 */
package me.RenviRio.UltraLobbyServer.utils;

public enum ConfigurationEnum {
	LANG, CONFIG;
}
