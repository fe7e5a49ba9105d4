/*
 * Runs one HTTP POST of fixed request packets for a group of listeners. run calls each onStart,
 * gets the URL from prepareURL, and posts through DHttpClient set to its other client mode. It
 * then parses with parserAndGet, calls onFinish on the worker thread and posts onUICallback
 * through the handler. cancel sets the volatile flag checked at three points and stops the brake.
 */
package com.lorvetia.task;

import android.content.Context;
import android.os.Handler;

import com.lorvetia.net.DHttpClient;
import com.lorvetia.responser.OnTaskEventListener;

import java.util.ArrayList;

import org.apache.http.HttpException;

public abstract class UserBaseTask extends
		AbstractProrityTask<OnTaskEventListener<?>> {

	// 是否取消
	volatile boolean hasCanceled = false;

	// 紧急制动
	DHttpClient.Brake brake = new DHttpClient.Brake();

    Handler handler;

	boolean httpGet = true;

	public Context mContext;

	/**
	 * The POST body, fixed at construction; every run, including a requeued retry, sends the same
	 * packets.
	 */
	String requestPackets;

	protected abstract String prepareURL();

	protected abstract AbstractResponser parserAndGet(byte[] data);

	 public UserBaseTask(final Context context, String flag,
			 OnTaskEventListener<?> listener, String requestPackets) {
	 super(flag, listener);
	 this.mContext = context;
	 handler = new Handler();
	 this.requestPackets = requestPackets;
	 }

	public boolean hasCanceled() {
		return hasCanceled;
	}

	@Override
	public void cancel() {
		hasCanceled = true;
		// 紧急制动
		brake.stop();
	}

	@Override
	public void run() {
		if (hasCanceled)
			return;
		ArrayList<OnTaskEventListener<?>> lts = this.getListeners();
		for (OnTaskEventListener<?> l : lts) {
			if (l != null) {
				l.onStart();
			}
		}

		String url = this.prepareURL();

		byte[] data = null;
		if (hasCanceled)
			return;
		try {
			DHttpClient httpClient = new DHttpClient();
			// This mode is set before the POST; the brake is not passed to httpPost, so a cancel
			// is noticed at the check after it returns.
			httpClient.setOtherHttpClient(true);
			// On HttpException, data stays null and parserAndGet still runs with it.
			data = httpClient.httpPost(url, requestPackets, mContext);
		} catch (HttpException ex) {

		}
		final AbstractResponser responser;
		// After this check the flag is not read again, so a later cancel still delivers onFinish
		// and onUICallback.
		if (hasCanceled) {
			return;
		}
		try {
			responser = this.parserAndGet(data);
			if (responser != null) {
				// The listeners are read again because onRepeatPut or unregisterListener may have
				// changed them during the POST.
				lts = this.getListeners();
				// 先在工作线程回调，再切到UI线程回调
				for (OnTaskEventListener<?> l : lts) {
					if (l != null) {
						((OnTaskEventListener) l).onFinish(responser);
					}
				}
				// These posts start only after every onFinish has returned. An exception from
				// parsing or from any onFinish skips the rest through the catch below.
				for (final OnTaskEventListener<?> l : lts) {
					if (l != null)
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                ((OnTaskEventListener) l).onUICallback(responser);
                            }
                        });
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
