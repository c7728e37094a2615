/*
 * Holds one ban: the banned user, the user who banned, the reason, a random appeal code and a
 * per-IP flag. Everything is set in the constructor except the flag, which convertInBanPerIP can
 * only turn from false to true.
 */
package me.RenviRio.UltraLobbyServer.punishment;

import java.util.Random;

import me.RenviRio.UltraLobbyServer.Main;
import me.RenviRio.UltraLobbyServer.objects.User;

public class Ban {
	private Main plugin;
	private User banned, banner;
	private String reason;
	private int appealCode;
	private boolean bannedPerIP = false;
	public Ban(Main pl, User who, User banner, String reason){
		this.plugin = pl;
		this.banned = who;
		this.banner = banner;
		this.reason = reason;
		// nextInt(1000) yields 0 to 999, and nothing checks it against other bans, so two bans can
		// share a code.
		this.appealCode = new Random().nextInt(1000);
	}
	public void convertInBanPerIP(){
		this.bannedPerIP = true;
	}
	public boolean isPerIP(){
		return bannedPerIP;
	}
	public Main getInstance(){
		return plugin;
	}
	public User getBannedPlayer(){
		return banned;
	}
	public User getBannerPlayer(){
		return banner;
	}
	public String getReason(){
		return reason;
	}
	public int getAppealCode(){
		return appealCode;
	}
}
