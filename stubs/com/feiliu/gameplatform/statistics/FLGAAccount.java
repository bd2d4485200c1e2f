/*
 * Keeps no state, so a test can see these calls only in the log.
 */
package com.feiliu.gameplatform.statistics;

import android.util.Log;

/**
 * Stand-in for the FeiLiu statistics SDK's account events: each call logs itself with its
 * arguments under the tag "FeiLiuGA".
 */
public class FLGAAccount {

	public static void accountLogin(String accountId, String serverId) {
		Log.d(FeiLiuGA.TAG, "accountLogin " + accountId + " " + serverId);
	}

	public static void accountLogout() {
		Log.d(FeiLiuGA.TAG, "accountLogout");
	}

	public static void setAccountName(String accountName) {
		Log.d(FeiLiuGA.TAG, "setAccountName " + accountName);
	}

	public static void setAccountType(String accountType) {
		Log.d(FeiLiuGA.TAG, "setAccountType " + accountType);
	}

	public static void setLevel(int level) {
		Log.d(FeiLiuGA.TAG, "setLevel " + level);
	}

	public static void setRoleID(String roleId) {
		Log.d(FeiLiuGA.TAG, "setRoleID " + roleId);
	}

	public static void setRoleName(String roleName) {
		Log.d(FeiLiuGA.TAG, "setRoleName " + roleName);
	}

	public static void setServerID(String serverId) {
		Log.d(FeiLiuGA.TAG, "setServerID " + serverId);
	}
}
