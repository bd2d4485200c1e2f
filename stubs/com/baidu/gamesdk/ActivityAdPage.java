/*
 * The activity and listener are dropped, so onClose never fires.
 */
package com.baidu.gamesdk;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the Baidu game SDK's ad page: each call logs under the tag "BDGameSDK".
 */
public class ActivityAdPage {

	public interface Listener {
		void onClose();
	}

	public ActivityAdPage(Activity activity, Listener listener) {
		Log.d(BDGameSDK.TAG, "ActivityAdPage created");
	}

	public void onResume() {
		Log.d(BDGameSDK.TAG, "ActivityAdPage.onResume");
	}

	public void onPause() {
		Log.d(BDGameSDK.TAG, "ActivityAdPage.onPause");
	}
}
