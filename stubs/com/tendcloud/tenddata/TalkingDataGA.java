package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the TalkingData game analytics SDK (an analytics service): each call logs itself
 * with its arguments under the tag "TalkingDataGA".
 */
public class TalkingDataGA {

	public static final String TAG = "TalkingDataGA";

	/**
	 * Sends nothing to TalkingData, unlike the real init, which starts tracking.
	 */
	public static void init(Context context, String appId, String channelId) {
		Log.d(TAG, "init " + appId + " " + channelId);
	}

	public static void onResume(Activity activity) {
		Log.d(TAG, "onResume " + activity.getLocalClassName());
	}

	public static void onPause(Activity activity) {
		Log.d(TAG, "onPause " + activity.getLocalClassName());
	}
}
