package com.daikeapp.support;

import android.app.Activity;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the Daike customer-service SDK: instead of its FAQ screen it logs, under the tag
 * "DaikeSupport", that the FAQs were opened for the activity and on which thread.
 */
public class Support {

	public static final String TAG = "DaikeSupport";

	public static void startFAQs(Activity activity) {
		// Comparing loopers tells whether the caller is on the main thread.
		boolean mainThread = Looper.myLooper() == Looper.getMainLooper();
		Log.d(TAG, "startFAQs for " + activity.getClass().getSimpleName() + (mainThread ? " on the main thread" : " off the main thread"));
	}
}
