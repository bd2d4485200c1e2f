package com.tongdao.sdk;

import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the TongDao user-analytics SDK (an analytics service, not rebuilt here): each call
 * logs itself with its data under the tag "TongDaoSDK".
 */
public class TongDao {

	public static final String TAG = "TongDaoSDK";

	public static void identify(String userId) {
		Log.d(TAG, "identify " + userId);
	}

	public static void logout() {
		Log.d(TAG, "logout");
	}

	public static void trackPlaceOrder(String orderId, double price, String currency) {
		Log.d(TAG, "trackPlaceOrder " + orderId + " " + price + " " + currency);
	}

	public static void identifyCustomProperties(Map<String, Object> properties) {
		Log.d(TAG, "identifyCustomProperties " + properties);
	}

	public static void identifyProperties(Map<String, Object> properties) {
		Log.d(TAG, "identifyProperties " + properties);
	}

	public static void track(String eventName, Map<String, Object> values) {
		Log.d(TAG, "track " + eventName + " " + values);
	}

	public static void displayInAppMessage() {
		Log.d(TAG, "displayInAppMessage");
	}
}
