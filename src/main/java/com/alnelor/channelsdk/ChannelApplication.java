/*
 * Initializes the Baidu game SDK with the Application object when the process starts.
 */
package com.alnelor.channelsdk;

import android.app.Application;

import com.baidu.gamesdk.BDGameSDK;

/**
 * 	渠道Application
 *
 */
public class ChannelApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		//应用启动时初始化百度SDK
		BDGameSDK.initApplication(this);
	}
}
