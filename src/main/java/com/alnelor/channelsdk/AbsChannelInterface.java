/*
 * Declares what every channel must provide. ChannelPlatform keeps one implementation and forwards
 * the game's calls and the host Activity's lifecycle events to it. An optional feature comes as an
 * exist query plus an action, so a caller asks first and skips the action where the channel lacks
 * it. Actions that take an IResponseCallback report through its onFinished, so their outcome may
 * arrive after the method returns.
 */
package com.alnelor.channelsdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.alnelor.channelsdk.callback.IResponseCallback;

/**
 * 	渠道接口：每个渠道实现这些方法，结果通过IResponseCallback返回
 */
public abstract class AbsChannelInterface {

	/**
	 * 	初始化、登录
	 */
	public abstract void init(Context ctx, IResponseCallback callback);

	public abstract void login(Context ctx, IResponseCallback callback);

	/**
	 * 	用户中心、论坛、悬浮窗
	 */
	public abstract boolean existUserCenter();

	/**
	 * Pairs with existUserCenter; forum, floating window, logout and exit follow the same
	 * query-then-act pairing.
	 */
	public abstract void showUserCenter(Context ctx, IResponseCallback callback);

	public abstract boolean existForum();

	public abstract void showForum(Context ctx, IResponseCallback callback);

	public abstract boolean existFloatingWindow();

	public abstract void showFloatingWindow(Context ctx, IResponseCallback callback);

	public abstract void hideFloatingWindow(Context ctx, IResponseCallback callback);

	/**
	 * 	注销、退出
	 */
	public abstract boolean existLogout();

	public abstract void logout(Context ctx, IResponseCallback callback);

	public abstract boolean existExitGame();

	public abstract void exitGame(Context ctx, IResponseCallback callback);

	/**
	 * 	充值、数据收集、扩展
	 */
	public abstract void purchase(Context ctx, Intent intent, IResponseCallback callback);

	public abstract boolean existSubmitExtendData();

	public abstract void submitExtendData(Context ctx, Intent intent, IResponseCallback callback);

	/**
	 * Takes no callback and returns nothing; methodName picks the channel-specific action and data
	 * is its single string argument.
	 */
	public abstract void callExtendMethod(Context ctx, String methodName, String data);

	/**
	 * 	Activity事件
	 */
	public abstract void onCreate(Context ctx);

	public abstract void onStart(Context ctx);

	public abstract void onResume(Context ctx);

	public abstract void onPause(Context ctx);

	public abstract void onStop(Context ctx);

	public abstract void onDestroy(Context ctx);

	public abstract void onRestart(Context ctx);

	public abstract void onNewIntent(Context ctx, Intent intent);

	public abstract void onActivityResult(Context ctx, int requestCode, int resultCode, Intent intent);

	public abstract void onBackPressed(Context ctx);

	public abstract void onConfigurationChanged(Context ctx, Configuration newConfig);
}
