package com.feiliu.gameplatform.statistics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the FeiLiu statistics SDK (an analytics service): each call logs itself with its
 * arguments under the tag "FeiLiuGA".
 */
public class FeiLiuGA {

	public static final String TAG = "FeiLiuGA";

	public static void init(Context context) {
		Log.d(TAG, "init " + context.getPackageName());
	}

	public static void setDebugMode(boolean debug) {
		Log.d(TAG, "setDebugMode " + debug);
	}

	public static void onResume() {
		Log.d(TAG, "onResume");
	}

	public static void onPause() {
		Log.d(TAG, "onPause");
	}
}
