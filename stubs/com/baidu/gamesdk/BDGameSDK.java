/*
 * All state is static, so it carries from one test to the next in the same process until
 * initApplication clears it. A login or pay answer set by a test is used once, then falls back to
 * 0 or -31.
 */
package com.baidu.gamesdk;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.baidu.platformsdk.PayOrderInfo;

import java.util.Random;
import java.util.UUID;

/**
 * Stand-in for the Baidu game SDK, a sign-in and billing service that is not rebuilt here. It
 * signs users in with ids it makes up, never takes money (pay answers unpaid unless a test says
 * otherwise), and keeps the account-switch and session listeners where a test can fire them, as
 * the SDK's float window and session check would. Every call logs under the tag "BDGameSDK".
 */
public class BDGameSDK {

	public static final String TAG = "BDGameSDK";

	private static final int PAY_UNPAID = -31;

	private static final Random random = new Random();

	private static String loginUid = null;

	private static String accessToken = null;

	private static int nextLoginResult = 0;

	private static int nextPayResult = PAY_UNPAID;

	private static IResponse<Void> changeAccountListener = null;

	private static IResponse<Void> sessionInvalidListener = null;

	/** Starts the SDK's process-wide state afresh, as a new app process would. */
	public static void initApplication(Application application) {
		Log.d(TAG, "initApplication " + application.getPackageName());
		loginUid = null;
		accessToken = null;
		nextLoginResult = 0;
		nextPayResult = PAY_UNPAID;
		changeAccountListener = null;
		sessionInvalidListener = null;
	}

	/** Answers 0 for an app id above 0 and a non-empty app key, else -10. */
	public static void init(Activity activity, BDGameSDKSetting setting, IResponse<Void> response) {
		boolean valid = setting.getAppID() > 0 && setting.getAppKey() != null && !setting.getAppKey().isEmpty();
		Log.d(TAG, "init appId=" + setting.getAppID() + " orientation=" + setting.getOrientation() + " valid=" + valid);
		response.onResponse(valid ? 0 : -10, valid ? "init success" : "invalid app id or app key", null);
	}

	public static void getAnnouncementInfo(Activity activity) {
		Log.d(TAG, "getAnnouncementInfo");
	}

	/** Signs a new user in and answers 0, unless a test has set this login's answer. */
	public static void login(Activity activity, IResponse<Void> response) {
		int resultCode = nextLoginResult;
		nextLoginResult = 0;
		if (resultCode == 0) {
			signIn();
		}
		Log.d(TAG, "login resultCode=" + resultCode + " uid=" + loginUid);
		response.onResponse(resultCode, resultCode == 0 ? "login success" : "login not done", null);
	}

	public static boolean isLogined() {
		return loginUid != null;
	}

	public static String getLoginUid() {
		return loginUid;
	}

	public static String getLoginAccessToken() {
		return accessToken;
	}

	public static void logout() {
		Log.d(TAG, "logout uid=" + loginUid);
		loginUid = null;
		accessToken = null;
	}

	public static void showFloatView(Activity activity) {
		Log.d(TAG, "showFloatView");
	}

	public static void closeFloatView(Activity activity) {
		Log.d(TAG, "closeFloatView");
	}

	public static void gameExit(Activity activity, OnGameExitListener listener) {
		Log.d(TAG, "gameExit");
		listener.onGameExit();
	}

	/** Takes no money: answers unpaid (-31) unless a test has set this payment's answer. */
	public static void pay(Activity activity, PayOrderInfo order, String callbackUrl, IResponse<PayOrderInfo> response) {
		int resultCode = nextPayResult;
		nextPayResult = PAY_UNPAID;
		Log.d(TAG, "pay " + order + " callbackUrl=" + callbackUrl + " resultCode=" + resultCode);
		response.onResponse(resultCode, resultCode == PAY_UNPAID ? "not paid" : "pay result", order);
	}

	public static void onResume(Activity activity) {
		Log.d(TAG, "onResume");
	}

	public static void onPause(Activity activity) {
		Log.d(TAG, "onPause");
	}

	public static void setSuspendWindowChangeAccountListener(Activity activity, IResponse<Void> listener) {
		changeAccountListener = listener;
	}

	public static void setSessionInvalidListener(IResponse<Void> listener) {
		sessionInvalidListener = listener;
	}

	//---- test controls: what the SDK's own screens and checks would do ----//

	/** The answer of the next login: -20 cancel, -21 failure. */
	public static void setNextLoginResult(int resultCode) {
		nextLoginResult = resultCode;
	}

	/** The answer of the next payment: 0 paid, -30 cancelled, -31 failed. */
	public static void setNextPayResult(int resultCode) {
		nextPayResult = resultCode;
	}

	/** The float window's account switch: the user leaves, and on 0 a new user signs in. */
	public static void switchAccount(int resultCode) {
		logout();
		if (resultCode == 0) {
			signIn();
		}
		changeAccountListener.onResponse(resultCode, "change account", null);
	}

	/** The session check finds the session expired. */
	public static void invalidateSession() {
		logout();
		sessionInvalidListener.onResponse(0, "session invalid", null);
	}

	private static void signIn() {
		// nextInt(900000000) gives 0 to 899999999, so every uid has nine digits, from 100000000 to
		// 999999999.
		loginUid = String.valueOf(100000000 + random.nextInt(900000000));
		accessToken = UUID.randomUUID().toString();
	}
}
