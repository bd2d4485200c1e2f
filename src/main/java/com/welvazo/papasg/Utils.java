/*
 * Supplies Java entry points that act on UnityPlayer.currentActivity. They show an OK/Cancel alert
 * whose choice is sent back to Unity, launch UserAvatar to get an avatar picture, hand audio to
 * UserAudio, share an image through HRGWechat, open Support FAQs, and forward login, order,
 * property and event calls to TongDaoGA. UI work is moved onto the main thread, through
 * runOnUiThread or a main-looper Handler, while the TongDaoGA calls run on the caller's thread.
 * Each callback aimed at Unity targets the game object named CallbackObject.
 */
package com.welvazo.papasg;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.daikeapp.support.Support;
import com.alnelor.channelsdk.TongDaoGA;
import com.welvazo.snsmodel.HRGWechat;
import com.unity3d.player.UnityPlayer;

public class Utils {
	/**
	 * These are the Unity method names for the avatar and audio results; the avatar name reaches
	 * UserAvatar through an intent extra.
	 */
	public static final String CALLBACK_USERAVATAR = "OnTakeUserAvatarReturned";
	public static final String CALLBACK_USERAUDIO = "OnRecognizeReturned";
	private static final String UNITY_CALLBACK_FUNC_NAME = "OnAlertDialogReturn";
	private static final String GAME_OBJECT_NAME = "CallbackObject";
	
	/**
	 * The dialog is built and shown on the UI thread, as AlertDialog requires. The positive button
	 * sends "0" and the negative button sends "-1" to CallbackObject.OnAlertDialogReturn.
	 */
	public void ShowAlertDialogOkCancel(final String title, final String msg, final String positiveBtn,
			final String negativeBtn){
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(UnityPlayer.currentActivity);
				// A null or empty title leaves the dialog with no title at all rather than a blank
				// one.
				if (title != null && !"".equals(title)) {
					builder.setTitle(title);
				}
				builder.setMessage(msg);
				builder.setPositiveButton(positiveBtn, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						showTipDialogPositive();
						dialog.dismiss();
					}
				});
				builder.setNegativeButton(negativeBtn, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						showTipDialogNegative();
						dialog.dismiss();

					}
				});		
		
				AlertDialog alert = builder.create();
				alert.show();
			}
		});
	}
	
	private void showTipDialogPositive(){
		UnityPlayer.UnitySendMessage(GAME_OBJECT_NAME, UNITY_CALLBACK_FUNC_NAME, "0");
	}
	
	private void showTipDialogNegative() {
		UnityPlayer.UnitySendMessage(GAME_OBJECT_NAME, UNITY_CALLBACK_FUNC_NAME, "-1");
	}
	
	/**
	 * startActivity returns at once, and the result arrives later through OnTakeUserAvatarReturned
	 * as "Finish" or "Cancel". The extra keys must match the ones read in UserAvatar.onCreate, and
	 * userOp should be "TakePhoto" or "SelectPhoto", or the activity closes without replying.
	 */
	public void AndroidTakeUserAvatar(final String userOp){
		Log.d("--------AndroidTakeUserAvatar---------", "start>>>>>>>>>>>>>>>>>>>>>");
		Intent intent = new Intent(UnityPlayer.currentActivity, UserAvatar.class);
		intent.putExtra("unityGameObject", GAME_OBJECT_NAME);
		intent.putExtra("unityCallback", CALLBACK_USERAVATAR);
		intent.putExtra("userOp", userOp);
		UnityPlayer.currentActivity.startActivity(intent);
		
	}
	
	/**
	 * Passes the buffer, its length and the frequency string through unchanged, with
	 * CallbackObject and OnRecognizeReturned as the reply target.
	 */
	public void RecognizeAudio(byte[] data, int dataLen, String frequency){
		Log.d("--------RecognizeAudio---------", "start>>>>>>>>>>>>>>>>>>>>>");
		UserAudio.RecognizeAudio(GAME_OBJECT_NAME, CALLBACK_USERAUDIO, data, dataLen, frequency);
	}
	
	/**
	 * The parameters are final so the posted Runnable can capture them, and the share runs on the
	 * main thread whatever thread calls this.
	 */
	public void sharePictureToWX(final int mTargetScene,final String imagePath ){
		Log.d("--------sharePictureToWX---------", "start>>>>>>>>>>>>>>>>>>>>>");
		Log.d("--------sharePictureToWX---------", "mTargetScene = " + mTargetScene);
		Log.d("--------sharePictureToWX---------", "imagePath = " + imagePath);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// this code will be executed on the main thread
				HRGWechat.getInstance().sendImageToWX(UnityPlayer.currentActivity, mTargetScene, imagePath);  
			}
		});	
	}
	
	/**
	 * Support.startFAQs is posted to the main looper, so it runs on the UI thread whatever thread
	 * calls this.
	 */
	public void openCustomService() {
		Log.d("--------openCustomService---------", "start>>>>>>>>>>>>>>>>>>>>>");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// this code will be executed on the main thread
				Support.startFAQs(UnityPlayer.currentActivity);
			}
		});	
	}
	
	/**
	 * The TongDaoGA calls run directly on the calling thread, with no hop to the main looper.
	 */
	public void sdkTDLogin(String userId)
	{
		Log.d("TongDao", "begin call android method, method = sdkTDLogin, userId = " + userId);
		TongDaoGA.login(userId);
	}
	
	public void sdkTDLogout()
	{
		Log.d("TongDao", "begin call android method, method = sdkTDLogout");
		TongDaoGA.logout();
	}
	
	/**
	 * The currency is always "CNY", so channelPrice must already be in that currency.
	 */
	public void sdkTDTrackOrder(String orderId, double channelPrice)
	{
		Log.d("TongDao", "begin call android method, method = sdkTDTrackOrder, orderId = " + orderId + ", channelPrice = " + channelPrice);
		TongDaoGA.trackOrder(orderId, channelPrice, "CNY");
	}
	
	public void sdkTDSetCustomProperty(String jsonStr)
	{
		Log.d("TongDao", "begin call android method, method = sdkTDSetCustomProperty, jsonStr = " + jsonStr);
		TongDaoGA.setCustomProperty(jsonStr);
	}
	
	public void sdkTDTrackCustomEvent(String eventName, String jsonStr)
	{
		Log.d("TongDao", "begin call android method, method = sdkTDTrackCustomEvent, eventName = " + eventName + ", jsonStr = " + jsonStr);
		TongDaoGA.trackCustomEvent(eventName, jsonStr);
	}
	
	/**
	 * Passes the profile values through to TongDaoGA.setPredefineProperty in that method's
	 * parameter order, after logging them.
	 */
	public void sdkTDSetPredefineProperty(String fullName, String firstName, String lastName, String userName, String email
			, String phoneNumber, int gender, int age, String avatarUrl, String birthday, String appSource, int rating, String address)
	{
		Log.d("TongDao", "begin call android method, method = SdkTDSetPredefineProperty, fullName = " + fullName
				+ ", firstName = " + firstName + ", lastName = " + lastName + ", userName = " + userName + ", email = " + email
				+ ", phoneNumber = " + phoneNumber + ", gender = " + gender + ", age = " + age + ", avatarUrl = " + avatarUrl
				+ ", birthday = " + birthday + ", address = " + address);
		TongDaoGA.setPredefineProperty(fullName, firstName, lastName, userName, email, phoneNumber, gender, age, avatarUrl, birthday, address);
	}
	
	public void sdkTDDisplayInAppMessage()
	{
		Log.d("TongDao", "begin display in-app message");
		TongDaoGA.displayInAppMessage();
	}
}
