package com.lorvetia.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class HttpUtil {

	private String mUrl;

	public HttpUtil(String url) {
		mUrl = url;
	}

	/**
	 * The address the request goes to: the url given to the constructor, unchanged.
	 */
	public String getRequestURL() {
		return mUrl;
	}

	/**
	 * 是否有可用的网络连接
	 */
	public static boolean isNetworking(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
