/*
 * Gives game code static entry points into TongDao for identity, orders, user properties and
 * custom events. The two methods that take a JSON string share jsonToMap, which turns a flat JSON
 * object into an insertion-ordered map. When it returns null, the call sends nothing.
 */
package com.alnelor.channelsdk;

import android.util.Log;

import com.tongdao.sdk.TongDao;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Forwards the game's TongDao calls to the TongDao user-analytics SDK. JSON strings become
 * key/value maps; one that does not parse is logged and nothing is sent for it.
 */
public class TongDaoGA {

	private static final String TAG = "TongDao";

	public static void login(String userId) {
		TongDao.identify(userId);
	}

	public static void logout() {
		TongDao.logout();
	}

	public static void trackOrder(String orderId, double price, String currency) {
		TongDao.trackPlaceOrder(orderId, price, currency);
	}

	public static void setCustomProperty(String jsonStr) {
		Map<String, Object> properties = jsonToMap(jsonStr);
		// Null means the JSON did not parse and the error is already logged; trackCustomEvent
		// follows the same rule.
		if (properties != null) {
			TongDao.identifyCustomProperties(properties);
		}
	}

	public static void trackCustomEvent(String eventName, String jsonStr) {
		Map<String, Object> values = jsonToMap(jsonStr);
		if (values != null) {
			TongDao.track(eventName, values);
		}
	}

	public static void setPredefineProperty(String fullName, String firstName, String lastName, String userName,
			String email, String phoneNumber, int gender, int age, String avatarUrl, String birthday, String address) {
		// Every key is put even when its value is null, and gender and age are boxed to Integer.
		// LinkedHashMap keeps the order written here.
		Map<String, Object> properties = new LinkedHashMap<String, Object>();
		properties.put("fullName", fullName);
		properties.put("firstName", firstName);
		properties.put("lastName", lastName);
		properties.put("userName", userName);
		properties.put("email", email);
		properties.put("phoneNumber", phoneNumber);
		properties.put("gender", gender);
		properties.put("age", age);
		properties.put("avatarUrl", avatarUrl);
		properties.put("birthday", birthday);
		properties.put("address", address);
		TongDao.identifyProperties(properties);
	}

	public static void displayInAppMessage() {
		TongDao.displayInAppMessage();
	}

	/**
	 * @return the JSON object's keys and values, or null when jsonStr is not a JSON object
	 */
	private static Map<String, Object> jsonToMap(String jsonStr) {
		try {
			JSONObject jo = new JSONObject(jsonStr);
			Map<String, Object> map = new LinkedHashMap<String, Object>();
			Iterator<String> keys = jo.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				// Values go in as org.json returns them, without conversion: nested objects stay
				// JSONObject, arrays stay JSONArray, and JSON null becomes JSONObject.NULL. For
				// example, {"vip":3,"tags":["a"]} yields vip as a number and tags as a JSONArray.
				map.put(key, jo.get(key));
			}
			return map;
		} catch (JSONException e) {
			Log.e(TAG, "invalid json, nothing sent: " + jsonStr, e);
			return null;
		}
	}
}
