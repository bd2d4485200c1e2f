/*
 * Keeps no state; the activity argument is dropped.
 */
package com.baidu.gamesdk;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the Baidu game SDK's activity analytics: each call logs under the tag "BDGameSDK".
 */
public class ActivityAnalytics {

	public ActivityAnalytics(Activity activity) {
		Log.d(BDGameSDK.TAG, "ActivityAnalytics created");
	}

	public void onResume() {
		Log.d(BDGameSDK.TAG, "ActivityAnalytics.onResume");
	}

	public void onPause() {
		Log.d(BDGameSDK.TAG, "ActivityAnalytics.onPause");
	}
}
