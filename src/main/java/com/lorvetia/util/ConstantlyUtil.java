/*
 * Static helpers without state of their own: getSign hashes its inputs with a fixed key through
 * MD5.md5s, and the rest wrap Android calls for a dialog, the device id and a stored district
 * code.
 */
package com.lorvetia.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.provider.Settings;

public class ConstantlyUtil {

	private static final String SIGN_KEY = "YOUR_SIGN_KEY";

	private static final String PREFS_NAME = "lorvetia";

	private static final String KEY_DEFAULT_DISTRICT = "defaultDistrict";

	/**
	 * 加载对话框（未显示，调用方 show()）
	 */
	public static Dialog createWaitingDialog(Context context, String message) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(message);
		return dialog;
	}

	/**
	 * sign = MD5(actionCode + value + "@" + key)
	 */
	public static String getSign(String actionCode, String value) {
		// actionCode and value are joined with no separator, so "ab" + "c" and "a" + "bc" sign
		// alike.
		return MD5.md5s(actionCode + value + "@" + SIGN_KEY);
	}

	/**
	 * 设备标识：Settings.Secure.ANDROID_ID
	 */
	public static String getDeviceIMEI(Context context) {
		return Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}

	/**
	 * 保存城市编号
	 */
	public static void putDefaultDistrict(Context context, String adCode) {
		// apply() updates memory at once and writes to disk in the background.
		context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putString(KEY_DEFAULT_DISTRICT, adCode).apply();
	}
}
