// Stand-in for AndBase AbRequestParams: the string fields of a form post.
package com.ab.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class AbRequestParams {

	private Map<String, String> mParams = new LinkedHashMap<String, String>();

	/** 值为 null 的字段不发送。 */
	public void put(String key, String value) {
		if (value != null) {
			mParams.put(key, value);
		}
	}

	/** application/x-www-form-urlencoded 的请求体（UTF-8）。 */
	String toFormBody() throws UnsupportedEncodingException {
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, String> e : mParams.entrySet()) {
			if (body.length() > 0) {
				body.append('&');
			}
			body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(e.getValue(), "UTF-8"));
		}
		return body.toString();
	}
}
