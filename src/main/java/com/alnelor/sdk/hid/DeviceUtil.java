/*
 * Supplies two device identifiers and a ticket issued by the server. getHid hashes the Android id.
 * getLocalID returns a random UUID kept in private preferences, so it changes when app data is
 * cleared. launchReport and refreshTicket build key-sorted parameter maps. requestTicket posts
 * each map, signed, on its own thread and stores the returned ticket in the volatile field that
 * getTicket reads from any thread.
 */
package com.alnelor.sdk.hid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.alnelor.channelsdk.utility.Tools;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Device identity and the HR server's ticket. Requests to the server (hrServerUrl in
 * ChannelConfig.xml) run on a background thread and are signed with the app key: the MD5 of the
 * parameter values, in the order of their names, followed by the app key.
 */
public class DeviceUtil {

	private static final String TAG = "AlneLor";
	private static final String PREFS_NAME = "hr_device";
	private static final String KEY_LOCAL_ID = "localId";

	private final Context context;
	private final int gameId;
	private final int channelId;
	private final String appKey;
	private final String serverUrl;

	/* 服务器下发的票据，收到之前为空 */
	private volatile String ticket = "";

	public DeviceUtil(Context context, int gameId, int channelId, String appKey) {
		// Keeps the application context rather than the one passed in, so no Activity is retained
		// by this object or by its request threads.
		this.context = context.getApplicationContext();
		this.gameId = gameId;
		this.channelId = channelId;
		this.appKey = appKey;
		// Read once, here. If ChannelConfig.xml lacks hrServerUrl, this is "" and each request URL
		// is just the path, so every request fails inside its thread and the failure is only
		// logged.
		this.serverUrl = Tools.getValueFromAssetsByParamName(context, "ChannelConfig.xml", "hrServerUrl");
	}

	/**
	 * 获取设备id，由设备的Android id生成
	 */
	public String getHid() {
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return md5("hid:" + androidId);
	}

	/**
	 * 本次安装的id，首次调用时生成并保存
	 */
	public synchronized String getLocalID() {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		String localId = prefs.getString(KEY_LOCAL_ID, null);
		// synchronized, together with the synchronous commit, makes the first-run check and write
		// atomic on one DeviceUtil, so concurrent first calls get the same id.
		if (localId == null) {
			localId = UUID.randomUUID().toString();
			prefs.edit().putString(KEY_LOCAL_ID, localId).commit();
		}
		return localId;
	}

	public String getTicket() {
		return ticket;
	}

	public String getDeviceInfo() {
		JSONObject jo = new JSONObject();
		try {
			jo.put("model", Build.MODEL);
			jo.put("manufacturer", Build.MANUFACTURER);
			jo.put("osVersion", Build.VERSION.RELEASE);
			jo.put("hid", getHid());
			jo.put("localId", getLocalID());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jo.toString();
	}

	/**
	 * 上报启动，服务器的回应带有票据
	 */
	public void launchReport() {
		Map<String, String> params = deviceParams();
		// deviceParams returns a TreeMap, so deviceInfo is sorted in among the others. The keys
		// run channelId, deviceInfo, gameId, hid, localId, and the signature takes the values in
		// that order.
		params.put("deviceInfo", getDeviceInfo());
		requestTicket("/launch", params);
	}

	/**
	 * 为本设备申请新票据
	 */
	public void refreshTicket() {
		requestTicket("/ticket", deviceParams());
	}

	private Map<String, String> deviceParams() {
		Map<String, String> params = new TreeMap<String, String>();
		params.put("gameId", String.valueOf(gameId));
		params.put("channelId", String.valueOf(channelId));
		params.put("hid", getHid());
		params.put("localId", getLocalID());
		return params;
	}

	private void requestTicket(final String path, final Map<String, String> params) {
		// Each call starts its own thread and returns at once. Overlapping requests are not
		// ordered, and whichever succeeds last sets ticket.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					StringBuilder signText = new StringBuilder();
					StringBuilder body = new StringBuilder();
					for (Map.Entry<String, String> param : params.entrySet()) {
						signText.append(param.getValue());
						body.append(param.getKey()).append('=').append(URLEncoder.encode(param.getValue(), "UTF-8")).append('&');
					}
					// The signed text is the raw, unencoded values joined with no separator,
					// followed by appKey, while the body carries URL-encoded values. For example,
					// channelId 7 and gameId 1001 sign "7"+"1001"+hid+localId+appKey. The body
					// ends "localId=...&sign=" plus the hex digest.
					body.append("sign=").append(md5(signText.append(appKey).toString()));

					HttpURLConnection conn = (HttpURLConnection) new URL(serverUrl + path).openConnection();
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					OutputStream out = conn.getOutputStream();
					out.write(body.toString().getBytes("UTF-8"));
					out.close();

					int status = conn.getResponseCode();
					// A status below 400 is read from the normal stream, anything else from the
					// error stream. The error stream can be null, in which case the guard leaves
					// answer empty.
					InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
					ByteArrayOutputStream answer = new ByteArrayOutputStream();
					byte[] buffer = new byte[1024];
					for (int n; in != null && (n = in.read(buffer)) > 0; ) {
						answer.write(buffer, 0, n);
					}
					conn.disconnect();

					JSONObject jo = new JSONObject(answer.toString("UTF-8"));
					// ticket changes only on HTTP 200 with code 0. Any other outcome, including a
					// non-JSON body, keeps the previous ticket, which stays "" until the first
					// success.
					if (status == HttpURLConnection.HTTP_OK && jo.optInt("code", -1) == 0) {
						ticket = jo.getString("ticket");
						Log.d(TAG, "hr server " + path + ": got ticket");
					} else {
						Log.e(TAG, "hr server " + path + " refused: " + status + " " + jo.optString("msg"));
					}
				} catch (Exception e) {
					Log.e(TAG, "hr server " + path + " failed", e);
				}
			}
		}).start();
	}

	private static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff turns a negative byte into 0 to 255 before formatting, so byte
				// -1 prints as "ff". The 16 digest bytes give 32 lowercase hex characters.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
