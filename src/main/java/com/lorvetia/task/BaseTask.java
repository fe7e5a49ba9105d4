/*
 * Runs one HTTP GET for a group of listeners. run calls each listener's onStart, builds the URL
 * with prepareURL and fetches bytes with DHttpClient, passing the task's brake. It then hands the
 * bytes to parserAndGet. A non-null responser goes to each listener's onFinish on the worker
 * thread, and onUICallback is then posted through the handler. cancel sets the volatile flag,
 * which run checks at three points, and stops the brake given to the GET.
 */
package com.lorvetia.task;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.lorvetia.net.DHttpClient;
import com.lorvetia.responser.OnTaskEventListener;

import java.util.ArrayList;

import org.apache.http.HttpException;

public abstract class BaseTask extends
		AbstractProrityTask<OnTaskEventListener<?>> {

	// 是否取消
	volatile boolean hasCanceled = false;

	// 紧急制动
	DHttpClient.Brake brake = new DHttpClient.Brake();

    /**
     * Built with new Handler() in the constructor, so posts run on the Looper of the thread that
     * created the task; that thread must have a Looper.
     */
    Handler handler;

	boolean httpGet = true;

	public Context mContext;

	protected abstract String prepareURL();

	protected abstract AbstractResponser parserAndGet(byte[] data);

	 public BaseTask(final Context context, String flag,
			 OnTaskEventListener<?> listener) {
	 super(flag, listener);
	 this.mContext = context;
	 handler = new Handler();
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
		Log.e("sinber", "url:"+url);

		byte[] data = null;
		if (hasCanceled)
			return;
		try {
			DHttpClient httpClient = new DHttpClient();
			// On HttpException, data stays null and is still passed to parserAndGet.
			data = httpClient.httpGet(url, mContext, brake, true);
		} catch (HttpException ex) {

		}
		final AbstractResponser responser;
		// After this check the flag is not read again, so a later cancel still lets listeners
		// receive onFinish and onUICallback.
		if (hasCanceled) {
			return;
		}
		try {
			responser = this.parserAndGet(data);
			if (responser != null) {
				// The listeners are read again because onRepeatPut or unregisterListener may have
				// changed them during the request.
				lts = this.getListeners();
				// 先在工作线程回调，再切到UI线程回调
				for (OnTaskEventListener<?> l : lts) {
					if (l != null) {
						((OnTaskEventListener) l).onFinish(responser);
					}
				}
				// These posts start only after every onFinish has returned. An exception from
				// parserAndGet or from any onFinish is caught below and skips the remaining
				// callbacks and all posts.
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
