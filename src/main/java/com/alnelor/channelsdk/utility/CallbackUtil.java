/*
 * Each method fills the bean for one event, serialises it with a shared Gson and calls onFinished
 * directly on the caller's thread. The game's callback therefore runs before the method returns.
 */
package com.alnelor.channelsdk.utility;

import android.util.Log;

import com.google.gson.Gson;
import com.alnelor.channelsdk.bean.ExitResultBean;
import com.alnelor.channelsdk.bean.InitResultBean;
import com.alnelor.channelsdk.bean.LoginResultBean;
import com.alnelor.channelsdk.bean.LogoutResultBean;
import com.alnelor.channelsdk.bean.PurchaseResultBean;
import com.alnelor.channelsdk.callback.IResponseCallback;

/**
 * Hands channel results to the game's callback: the event code (1 init, 2 login, 3 purchase,
 * 4 logout, 5 exit) and the result bean as JSON.
 */
public class CallbackUtil {

	private static final String TAG = "AlneLor";

	/**
	 * Gson instances are thread-safe, so one static instance serves every callback.
	 */
	private static final Gson gson = new Gson();

	public static void initCallback(int resultCode, IResponseCallback callback) {
		InitResultBean bean = new InitResultBean();
		bean.resultCode = resultCode;
		callback.onFinished(1, gson.toJson(bean));
	}

	public static void loginCallback(int resultCode, String userId, String extMsg, String sessionId, String msg,
			IResponseCallback callback) {
		// msg is only logged. LoginResultBean has no field for it, so it never reaches the game.
		Log.d(TAG, "loginCallback, resultCode= " + resultCode + ", msg= " + msg);
		LoginResultBean bean = new LoginResultBean();
		bean.resultCode = resultCode;
		bean.userId = userId;
		bean.extMsg = extMsg;
		bean.sessionId = sessionId;
		// Gson writes fields in declaration order and omits nulls. For example, loginCallback(0,
		// "u1", null, "s9", ...) sends {"resultCode":0,"userId":"u1","sessionId":"s9"}.
		callback.onFinished(2, gson.toJson(bean));
	}

	public static void purchaseCallback(int resultCode, String orderId, String playerId, Double price,
			IResponseCallback callback) {
		PurchaseResultBean bean = new PurchaseResultBean();
		bean.resultCode = resultCode;
		bean.orderId = orderId;
		bean.playerId = playerId;
		// The Double is unboxed into a primitive field, so a null price throws
		// NullPointerException here and onFinished is not called.
		bean.price = price;
		callback.onFinished(3, gson.toJson(bean));
	}

	public static void logoutCallback(int resultCode, IResponseCallback callback) {
		LogoutResultBean bean = new LogoutResultBean();
		bean.resultCode = resultCode;
		callback.onFinished(4, gson.toJson(bean));
	}

	public static void exitCallback(int resultCode, IResponseCallback callback) {
		ExitResultBean bean = new ExitResultBean();
		bean.resultCode = resultCode;
		callback.onFinished(5, gson.toJson(bean));
	}
}
