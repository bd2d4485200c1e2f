package com.tendcloud.tenddata;

import android.util.Log;

/**
 * Stand-in for the TalkingData game analytics SDK's charge events: each call logs itself with its
 * arguments under the tag "TalkingDataGA".
 */
public class TDGAVirtualCurrency {

	/**
	 * Records no charge with TalkingData, unlike the real SDK.
	 */
	public static void onChargeRequest(String orderId, String iapId, double currencyAmount, String currencyType,
			double virtualCurrencyAmount, String paymentType) {
		Log.d(TalkingDataGA.TAG, "onChargeRequest " + orderId + " " + iapId + " " + currencyAmount + " " + currencyType
				+ " " + virtualCurrencyAmount + " " + paymentType);
	}

	public static void onChargeSuccess(String orderId) {
		Log.d(TalkingDataGA.TAG, "onChargeSuccess " + orderId);
	}
}
