/*
 * Holds one channel for the whole process and passes every call straight through, so game-facing
 * code depends only on AbsChannelInterface. Each method forwards its arguments unchanged and
 * returns the channel's answer. Nothing is checked, cached or reordered here, so call order,
 * threading and callback timing are left entirely to the channel.
 */
package com.alnelor.channelsdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.alnelor.channelsdk.callback.IResponseCallback;

/**
 * 	渠道平台：创建本包的渠道（百度），把Bridge的每个调用转给它
 */
public class ChannelPlatform {

	/**
	 * Created lazily by getInstance and never replaced, so the channel below lives as long as the
	 * process.
	 */
	private static ChannelPlatform instance = null;

	/**
	 * Fixed when the platform is constructed; the field is final and has no setter, so the channel
	 * in use is chosen only by this line.
	 */
	private final AbsChannelInterface channel = new Baidu();

	private ChannelPlatform() {
	}

	/**
	 * synchronized so that two threads calling at once cannot each build a ChannelPlatform with
	 * its own Baidu channel; every later call gets the same instance.
	 */
	public static synchronized ChannelPlatform getInstance() {
		if (instance == null) {
			instance = new ChannelPlatform();
		}
		return instance;
	}

	public void init(Context ctx, IResponseCallback callback) {
		channel.init(ctx, callback);
	}

	public void login(Context ctx, IResponseCallback callback) {
		channel.login(ctx, callback);
	}

	public boolean existUserCenter() {
		return channel.existUserCenter();
	}

	public void showUserCenter(Context ctx, IResponseCallback callback) {
		channel.showUserCenter(ctx, callback);
	}

	public boolean existForum() {
		return channel.existForum();
	}

	public void showForum(Context ctx, IResponseCallback callback) {
		channel.showForum(ctx, callback);
	}

	public boolean existFloatingWindow() {
		return channel.existFloatingWindow();
	}

	public void showFloatingWindow(Context ctx, IResponseCallback callback) {
		channel.showFloatingWindow(ctx, callback);
	}

	public void hideFloatingWindow(Context ctx, IResponseCallback callback) {
		channel.hideFloatingWindow(ctx, callback);
	}

	public boolean existLogout() {
		return channel.existLogout();
	}

	public void logout(Context ctx, IResponseCallback callback) {
		channel.logout(ctx, callback);
	}

	public boolean existExitGame() {
		return channel.existExitGame();
	}

	public void exitGame(Context ctx, IResponseCallback callback) {
		channel.exitGame(ctx, callback);
	}

	public void purchase(Context ctx, Intent intent, IResponseCallback callback) {
		channel.purchase(ctx, intent, callback);
	}

	public void submitExtendData(Context ctx, Intent intent, IResponseCallback callback) {
		channel.submitExtendData(ctx, intent, callback);
	}

	/**
	 * Fire-and-forget: with no callback, no result of the extension call comes back through
	 * IResponseCallback from here.
	 */
	public void callExtendMethod(Context ctx, String methodName, String data) {
		channel.callExtendMethod(ctx, methodName, data);
	}

	/**
	 * The lifecycle forwarders below carry the host Activity's events, so each must be called from
	 * the matching Activity callback for the channel to see them in order.
	 */
	public void onCreate(Context ctx) {
		channel.onCreate(ctx);
	}

	public void onStart(Context ctx) {
		channel.onStart(ctx);
	}

	public void onResume(Context ctx) {
		channel.onResume(ctx);
	}

	public void onPause(Context ctx) {
		channel.onPause(ctx);
	}

	public void onStop(Context ctx) {
		channel.onStop(ctx);
	}

	public void onDestroy(Context ctx) {
		channel.onDestroy(ctx);
	}

	public void onRestart(Context ctx) {
		channel.onRestart(ctx);
	}

	public void onNewIntent(Context ctx, Intent intent) {
		channel.onNewIntent(ctx, intent);
	}

	public void onActivityResult(Context ctx, int requestCode, int resultCode, Intent intent) {
		channel.onActivityResult(ctx, requestCode, resultCode, intent);
	}

	public void onBackPressed(Context ctx) {
		channel.onBackPressed(ctx);
	}

	public void onConfigurationChanged(Context ctx, Configuration newConfig) {
		channel.onConfigurationChanged(ctx, newConfig);
	}
}
