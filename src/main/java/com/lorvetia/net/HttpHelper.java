package com.lorvetia.net;

import android.content.Context;

import com.welvavo.lorvetia.R;

public class HttpHelper {

	private static final String HTTP_RESPONSE_ERROR = "HTTP_RESPONSE_ERROR";

	/**
	 * 服务器地址 + "pinche"; callers append "/user", "/order" and the like.
	 */
	public static String getBaseUrl(Context context) {
		return context.getString(R.string.server_url) + "pinche";
	}

	/**
	 * POSTs json and returns the reply body, or "HTTP_RESPONSE_ERROR" when the request fails.
	 */
	public String performPostOfJson(String url, String json) {
		try {
			byte[] data = new DHttpClient().httpPost(url, json, null);
			return new String(data, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return HTTP_RESPONSE_ERROR;
		}
	}
}
