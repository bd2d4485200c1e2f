package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the Unity engine's player (the engine is not rebuilt here). UnitySendMessage logs
 * each message the game would receive under the tag "Unity", as "object.method: message".
 */
public class UnityPlayer {

	public static final String TAG = "Unity";

	public static Activity currentActivity;

	/**
	 * Invokes no GameObject method here, unlike Unity's player.
	 */
	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.i(TAG, gameObject + "." + method + ": " + message);
	}
}
