/*
 * Registers this device for push with the user id as its account, then tags it with the player id.
 */
package com.alnelor.hrgxgpush;

import android.content.Context;
import android.util.Log;

import com.tencent.android.tpush.XGPushManager;

/**
 * 信鸽推送：以用户id为账号注册本设备，并以玩家id打标签
 */
public class XGPush {

	private static final String TAG = "AlneLor";

	public static void registXgPush(Context context, String uId, String playerId) {
		Log.d(TAG, "registXgPush, uId:" + uId + " playerId:" + playerId);
		// The application context is what reaches the push SDK, so an Activity passed in is never
		// handed to it.
		Context appContext = context.getApplicationContext();
		XGPushManager.registerPush(appContext, uId);
		XGPushManager.setTag(appContext, playerId);
	}
}
