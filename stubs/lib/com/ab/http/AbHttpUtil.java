// Stand-in for AndBase AbHttpUtil: posts a UTF-8 form with HttpURLConnection on a worker thread, callbacks on the UI thread.
package com.ab.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AbHttpUtil {

	private Handler mHandler = new Handler(Looper.getMainLooper());
	private int mTimeout = 10000;

	private AbHttpUtil() {
	}

	/** 每次一个新的实例（各自的超时）。 */
	public static AbHttpUtil getInstance(Context context) {
		return new AbHttpUtil();
	}

	/** 连接和读取的超时，毫秒 */
	public void setTimeout(int timeout) {
		mTimeout = timeout;
	}

	/**
	 * 在工作线程 POST 表单；主线程依次回调 onStart，onSuccess（HTTP 2xx）或 onFailure，onFinish。
	 */
	public void post(final String url, final AbRequestParams params,
			final AbStringHttpResponseListener listener) {
		final int timeout = mTimeout;
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onStart();
			}
		});
		new Thread(new Runnable() {
			@Override
			public void run() {
				int status = 0;
				String content = null;
				Throwable error = null;
				try {
					byte[] body = params.toFormBody().getBytes("UTF-8");
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(timeout);
					conn.setReadTimeout(timeout);
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
					conn.setFixedLengthStreamingMode(body.length);
					OutputStream out = conn.getOutputStream();
					out.write(body);
					out.close();
					status = conn.getResponseCode();
					boolean ok = status >= 200 && status < 300;
					content = read(ok ? conn.getInputStream() : conn.getErrorStream());
					conn.disconnect();
					if (!ok) {
						error = new IOException("HTTP " + status);
					}
				} catch (Exception e) {
					error = e;
				}
				final int fStatus = status;
				final String fContent = content;
				final Throwable fError = error;
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (fError == null) {
							listener.onSuccess(fStatus, fContent);
						} else {
							listener.onFailure(fStatus, fContent, fError);
						}
						listener.onFinish();
					}
				});
			}
		}).start();
	}

	private static String read(InputStream in) throws IOException {
		if (in == null) {
			return null;
		}
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		for (int n; (n = in.read(b)) > 0;) {
			buf.write(b, 0, n);
		}
		in.close();
		return buf.toString("UTF-8");
	}
}
