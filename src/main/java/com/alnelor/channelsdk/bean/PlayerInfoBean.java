/*
 * Copies five of the player fields from an Intent's extras into a read-only snapshot that is
 * exposed through getters.
 */
package com.alnelor.channelsdk.bean;

import android.content.Intent;

import com.alnelor.channelsdk.Constants;

/**
 * 	玩家信息，取自Bridge.SubmitPlayerInfo放入的intent extras
 */
public class PlayerInfoBean {

	private String serverId;

	private String serverName;

	private String playerId;

	private String playerName;

	private String playerGrade;

	/**
	 * All values are read once, here. A missing extra stays null, and changes made to the Intent
	 * afterwards are not seen. The other player keys in Constants, such as money or guild, are not
	 * read.
	 */
	public PlayerInfoBean(Intent intent) {
		serverId = intent.getStringExtra(Constants.HEADER_SERVERID);
		serverName = intent.getStringExtra(Constants.HEADER_SERVERNAME);
		playerId = intent.getStringExtra(Constants.HEADER_PLAYERID);
		playerName = intent.getStringExtra(Constants.HEADER_PLAYERNAME);
		playerGrade = intent.getStringExtra(Constants.HEADER_PLAYERGRADE);
	}

	public String getServerId() {
		return serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public String getPlayerId() {
		return playerId;
	}

	public String getPlayerName() {
		return playerName;
	}

	public String getPlayerGrade() {
		return playerGrade;
	}
}
