/*
 * Keeps no state; payRequest logs its seven arguments in order, separated by spaces.
 */
package com.feiliu.gameplatform.statistics;

import android.util.Log;

/**
 * Stand-in for the FeiLiu statistics SDK's payment events: each call logs itself with its
 * arguments under the tag "FeiLiuGA".
 */
public class FLVirtualCurrency {

	public static void payRequest(String orderId, String iapId, String currencyType, String payChannel,
			String currencyAmount, String virtualCurrencyAmount, String virtualCurrencyType) {
		Log.d(FeiLiuGA.TAG, "payRequest " + orderId + " " + iapId + " " + currencyType + " " + payChannel + " "
				+ currencyAmount + " " + virtualCurrencyAmount + " " + virtualCurrencyType);
	}

	public static void paySuccess(String orderId) {
		Log.d(FeiLiuGA.TAG, "paySuccess " + orderId);
	}

	public static void payFailed(String orderId, String reason) {
		Log.d(FeiLiuGA.TAG, "payFailed " + orderId + " " + reason);
	}
}
