package com.tencent.android.tpush;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Tencent's XG push SDK (a push service, not rebuilt here): each call logs itself
 * with its arguments under the tag "XGPush".
 */
public class XGPushManager {

	public static final String TAG = "XGPush";

	/**
	 * Registers nothing with Tencent's push service, unlike the real SDK.
	 */
	public static void registerPush(Context context, String account) {
		Log.d(TAG, "registerPush " + context.getPackageName() + " account=" + account);
	}

	public static void setTag(Context context, String tag) {
		Log.d(TAG, "setTag " + context.getPackageName() + " tag=" + tag);
	}
}
