package com.lorvetia.net;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpException;

/**
 * GET and POST over HttpURLConnection. Any I/O failure or a status other than 200 throws
 * HttpException.
 */
public class DHttpClient {

	private static final int TIMEOUT = 10000;

	/**
	 * 紧急制动：stop() disconnects the request in flight, so the blocked read fails at once.
	 */
	public static class Brake {
		private volatile HttpURLConnection connection;

		public void stop() {
			HttpURLConnection conn = connection;
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * This client has a single HTTP implementation (HttpURLConnection), so both values send the
	 * request the same way and nothing is changed here.
	 */
	public void setOtherHttpClient(boolean otherHttpClient) {
	}

	/**
	 * @param useCaches passed to HttpURLConnection.setUseCaches
	 */
	public byte[] httpGet(String url, Context context, Brake brake, boolean useCaches)
			throws HttpException {
		HttpURLConnection conn = null;
		try {
			conn = open(url);
			conn.setUseCaches(useCaches);
			brake.connection = conn;
			return readBody(conn);
		} catch (IOException e) {
			throw new HttpException("GET " + url + " failed", e);
		} finally {
			brake.connection = null;
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * POSTs body (a JSON string) as UTF-8.
	 */
	public byte[] httpPost(String url, String body, Context context) throws HttpException {
		HttpURLConnection conn = null;
		try {
			conn = open(url);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			return readBody(conn);
		} catch (IOException e) {
			throw new HttpException("POST " + url + " failed", e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static HttpURLConnection open(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		return conn;
	}

	private static byte[] readBody(HttpURLConnection conn) throws IOException, HttpException {
		int code = conn.getResponseCode();
		if (code != HttpURLConnection.HTTP_OK) {
			throw new HttpException("HTTP " + code);
		}
		InputStream in = conn.getInputStream();
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int len;
			while ((len = in.read(buf)) != -1) {
				bos.write(buf, 0, len);
			}
			return bos.toByteArray();
		} finally {
			in.close();
		}
	}
}
