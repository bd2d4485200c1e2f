/*
 * Runs a short-lived activity that gets a square avatar picture from the camera or the gallery and
 * reports the outcome back through a Unity message. onCreate reads the caller's extras and starts
 * either the capture request or the pick request. onActivityResult then handles each step in turn:
 * a taken or picked image goes on to the crop request, and the crop result is decoded, written as
 * a PNG under the app's external files directory and answered with Finish. A cancelled or empty
 * step, or an exception while saving, answers Cancel and closes the activity.
 */
package com.welvazo.papasg;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class UserAvatar extends Activity{
	public static final String IMAGE_UNSPECIFIED = "image/*";
	/**
	 * The crop step writes its JPEG here, and the FINISH_PHOTO branch decodes this file when the
	 * result carries no inline bitmap.
	 */
	private static final String IMAGE_FILE_LOCATION = Environment.getExternalStorageDirectory() + "/hrgTempAvatar.jpg";//临时的头像文件
	/**
	 * The same name is used for the camera's output in the external storage root and for the final
	 * PNG under savePath.
	 */
	private static String IMAGE_NAME = "image.png";
	private static String logTag = "UserAvatar";
	private Uri imageUri;//The Uri to store the big bitmap
	private Activity mContext;
	private String savePath;
	/**
	 * The target object and method for UnitySendMessage both come from the launching intent; Utils
	 * passes "CallbackObject" and "OnTakeUserAvatarReturned".
	 */
	private String unityGameObject;
	private String unityCallback;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		unityGameObject = getIntent().getStringExtra("unityGameObject");
		unityCallback = getIntent().getStringExtra("unityCallback");
		// The "/" argument gives the app's own external files root, which is where savePhoto
		// stores the final PNG.
		savePath = this.getApplicationContext().getExternalFilesDir("/").toString();
		imageUri = Uri.fromFile(new File(IMAGE_FILE_LOCATION));
		log(savePath);
		// userOp must be "TakePhoto" or "SelectPhoto"; any other value closes the activity at once
		// without sending anything to Unity.
		String userOp = this.getIntent().getStringExtra("userOp");
		if(userOp.equals("TakePhoto")){
			takePhoto();
		}
		else if(userOp.equals("SelectPhoto")){
			selectPhoto();
		}
		else{
			finish();
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		log("-------------- onActivityResult: requestCode = " + requestCode);
		boolean fail = false;
		// Request codes are enum ordinals (TAKE_PHOTO 0, SELECT_PHOTO 1, FINISH_PHOTO 2), so the
		// order of the constants sets the codes matched here.
		if (requestCode == ERequestCode.TAKE_PHOTO.ordinal()) {
			// Unless the photo was cancelled, the camera has written to the path given in takePhoto.
			if (resultCode != RESULT_CANCELED) {
				File fImage = new File(Environment.getExternalStorageDirectory(), IMAGE_NAME);
				zoomPhoto(Uri.fromFile(fImage));
			}
			else{
				fail = true;
			}
		}
		else if(requestCode == ERequestCode.SELECT_PHOTO.ordinal()){
			// The gallery pick returns the chosen image's Uri in data, and a null intent counts as
			// a failure.
			if(data != null){
				log("---------------------activity result uri = " + data.getData().toString());
				zoomPhoto(data.getData());
			}
			else{
				fail = true;
			}
		}
		else if (requestCode == ERequestCode.FINISH_PHOTO.ordinal()) {
			if(data != null){
				log("------------- start interprete data");
				Bitmap photo = null;
				Bundle extras = data.getExtras();
				if (extras != null) {
					log("------------- data.getExtras is not null");
					// The crop request asks for a file rather than an inline bitmap, so "data" may
					// be absent; in that case the bitmap is read back from IMAGE_FILE_LOCATION.
					photo = extras.getParcelable("data");
				}
				
				try {
					if (photo == null){
						photo = BitmapFactory.decodeFile(IMAGE_FILE_LOCATION);
					}
					// Finish is sent only after savePhoto returns, so an exception while decoding
					// or saving reaches the catch and reports Cancel instead.
					savePhoto(photo);
					sendBackToUnity(EUnityResult.Finish);
					finish();
				} catch (Exception e) {
					e.printStackTrace();
					fail = true;
				}
			}
			else{
				log("------------- interpreting data is null");
				fail = true;
			}
			
			
		}
		// Every failure branch ends here, so Cancel is sent once and the activity closes; on
		// success fail stays false because the FINISH_PHOTO branch has already finished.
		if(fail){
			sendBackToUnity(EUnityResult.Cancel);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	private void takePhoto() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), IMAGE_NAME)));
		startActivityForResult(intent, ERequestCode.TAKE_PHOTO.ordinal());
		
	}
	
	private void selectPhoto(){
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
		log("-------------------intent uri = " + MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString());
		startActivityForResult(intent, ERequestCode.SELECT_PHOTO.ordinal());
	}
	
	/**
	 * Asks the system crop activity for a 1:1 selection scaled to 300 by 300 pixels, written as
	 * JPEG to imageUri instead of being returned inline; its result comes back under FINISH_PHOTO.
	 */
	private void zoomPhoto(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, IMAGE_UNSPECIFIED);
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);//The Uri to store the big bitmap
		// Set crop output format to JPG
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);//skip face detection
		intent.putExtra("return-data",false);//uri instead of bitmap 
		startActivityForResult(intent, ERequestCode.FINISH_PHOTO.ordinal());
	}
	
	/**
	 * Writes the bitmap as PNG to savePath/IMAGE_NAME, replacing any earlier file; the quality
	 * value of 100 has no effect on lossless PNG. mkdir creates only the last directory level. An
	 * error opening the file is rethrown, while flush and close errors are only printed.
	 */
	private void savePhoto(Bitmap bitmap) throws IOException {
		FileOutputStream fOut = null;
        try {
            File dstDir = new File(savePath);
            if (!dstDir.exists())
                dstDir.mkdir();
            //make a new picture file
            fOut = new FileOutputStream(savePath + "/" + IMAGE_NAME);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw e;
        }
        //write the bytes in file
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            try {
                fOut.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } finally {
            try {
                fOut.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        log("------------ save photo success at: " + savePath + "/" + IMAGE_NAME);
    }
	
	/**
	 * A first Back press, not a repeat, reports Cancel to Unity before the default key handling
	 * runs.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event)  
    {  
        if (keyCode == KeyEvent.KEYCODE_BACK  
                && event.getRepeatCount() == 0) {   
        	sendBackToUnity(EUnityResult.Cancel);
        }  
        return super.onKeyDown(keyCode, event); 	
    } 
	
	/**
	 * The message is the enum constant's name, "Finish" or "Cancel", so renaming the constants
	 * changes what Unity receives.
	 */
	private void sendBackToUnity(EUnityResult rst){
		log("------------ send back to unity: " + rst.toString());
		UnityPlayer.UnitySendMessage(this.unityGameObject, this.unityCallback, rst.toString());
	}
	
	private void log(String message){
		Log.e(logTag, message);
	}
	
	public enum ERequestCode
	{
		TAKE_PHOTO,
		SELECT_PHOTO,
		FINISH_PHOTO
	}
	
	public enum EUnityResult
	{
		Finish,
		Cancel
	}
}
