/*
 * A lazily created singleton keeps one WeChat API handle. regToWx sets the handle and
 * sendImageToWX uses it, so registration must happen before any send.
 */
package com.welvazo.snsmodel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * 微信分享：注册app id，把图片作为图片消息发给微信
 */
public class HRGWechat {

	private static final String TAG = "HRGWechat";
	private static final int THUMB_SIZE = 150;

	private static HRGWechat instance = null;

	/**
	 * Null until regToWx runs; each later regToWx call replaces the handle.
	 */
	private IWXAPI api = null;

	public static synchronized HRGWechat getInstance() {
		if (instance == null) {
			instance = new HRGWechat();
		}
		return instance;
	}

	public void regToWx(Context context, String appId) {
		api = WXAPIFactory.createWXAPI(context, appId, true);
		boolean registered = api.registerApp(appId);
		Log.d(TAG, "regToWx appId=" + appId + " registered=" + registered);
	}

	public void sendImageToWX(Activity activity, int scene, String imagePath) {
		// A missing, unreadable or undecodable file leaves bmp null, and the method returns before
		// anything is built or sent.
		Bitmap bmp = new File(imagePath).canRead() ? BitmapFactory.decodeFile(imagePath) : null;
		if (bmp == null) {
			Log.e(TAG, "no readable image at " + imagePath + ", nothing sent");
			return;
		}

		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = new WXImageObject(bmp);
		// Scaled to exactly 150 by 150 whatever the source shape, so a 1080x1920 image gets a
		// squashed thumbnail.
		Bitmap thumb = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
		ByteArrayOutputStream thumbData = new ByteArrayOutputStream();
		thumb.compress(Bitmap.CompressFormat.JPEG, 85, thumbData);
		msg.thumbData = thumbData.toByteArray();

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// Millisecond time keeps transaction ids distinct for sends made at least a millisecond
		// apart.
		req.transaction = "img" + System.currentTimeMillis();
		req.message = msg;
		req.scene = scene;
		// sent only says whether the request was handed to WeChat; the result of the share is not
		// reported here.
		boolean sent = api.sendReq(req);
		Log.d(TAG, "sendReq " + req.transaction + " scene=" + scene + " sent=" + sent);
	}
}
