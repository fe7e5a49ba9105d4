/*
 * Shows short toasts, among them two fixed messages for network failure and timeout.
 */
package com.lorvetia.util;

import android.content.Context;
import android.widget.Toast;

public class PrintUtil {

	public static void toast(Context context, String message) {
		// Call on a thread with a Looper, normally the UI thread.
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static void toastNetworkFailed(Context context) {
		toast(context, "网络连接失败，请检查网络设置");
	}

	public static void toastNetWorkTimeOut(Context context) {
		toast(context, "网络连接超时，请稍后重试");
	}
}
