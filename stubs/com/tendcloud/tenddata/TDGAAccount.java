package com.tendcloud.tenddata;

import android.util.Log;

/**
 * Stand-in for the TalkingData game analytics SDK's account: each call logs itself with its
 * arguments under the tag "TalkingDataGA".
 */
public class TDGAAccount {

	public enum AccountType {
		REGISTERED
	}

	private final String accountId;

	private TDGAAccount(String accountId) {
		this.accountId = accountId;
	}

	public static TDGAAccount setAccount(String accountId) {
		Log.d(TalkingDataGA.TAG, "setAccount " + accountId);
		return new TDGAAccount(accountId);
	}

	public void setAccountType(AccountType type) {
		Log.d(TalkingDataGA.TAG, accountId + " setAccountType " + type);
	}

	public void setAccountName(String name) {
		Log.d(TalkingDataGA.TAG, accountId + " setAccountName " + name);
	}

	public void setLevel(int level) {
		Log.d(TalkingDataGA.TAG, accountId + " setLevel " + level);
	}

	public void setGameServer(String gameServer) {
		Log.d(TalkingDataGA.TAG, accountId + " setGameServer " + gameServer);
	}
}
