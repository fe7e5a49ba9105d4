/*
 * Opens the phone dialer with a number ready to call.
 */
package com.lorvetia.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class PhoneUtil {

	/**
	 * 打开拨号界面并填好号码（不直接拨出）
	 */
	public static void gotoCall(Context context, String phone) {
		// ACTION_DIAL needs no call permission; the user presses call.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
		context.startActivity(intent);
	}
}
