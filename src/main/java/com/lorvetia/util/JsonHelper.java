package com.lorvetia.util;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonHelper {

	/**
	 * A null value leaves the key out, so getJsonStr reads it back as null.
	 */
	public static void putJsonStr(JSONObject json, String key, String value) {
		try {
			json.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static void putJsonStr(JSONObject json, String key, int value) {
		try {
			json.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * null when the key is missing.
	 */
	public static String getJsonStr(JSONObject json, String key) {
		return json.optString(key, null);
	}

	/**
	 * 0 when the key is missing or not a number.
	 */
	public static int getJsonInt(JSONObject json, String key) {
		return json.optInt(key);
	}
}
