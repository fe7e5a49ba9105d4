/*
 * Sends an SMS request through UserBaseTask's POST flow, using the URL and request packets from
 * SmsRequestor. It parses the reply into one SmsResponser built around the given ISmsResult.
 */
package com.lorvetia.task;

import android.content.Context;

import com.lorvetia.datacenter.ISmsResult;
import com.lorvetia.requestor.SmsRequestor;
import com.lorvetia.responser.OnTaskEventListener;
import com.lorvetia.responser.SmsResponser;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

public class SmsTask extends UserBaseTask {

	SmsResponser responser;
	SmsRequestor requestor;

	public SmsTask(Context context, String flag,
			OnTaskEventListener<?> listener, ISmsResult result,
			SmsRequestor requestor) {
		// The packets are read here, so a null requestor fails at construction, and later
		// requestor changes do not alter the body.
		super(context, flag, listener, requestor.getRequestPackets());
		responser = new SmsResponser(result);
		this.requestor = requestor;
	}

	@Override
	protected String prepareURL() {
		if (requestor == null) {
			return null;
		}
		return requestor.getURL();
	}

	@Override
	protected AbstractResponser parserAndGet(byte[] data) {
		try {
			if (responser != null) {
				responser.parser(data);
			}

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The same responser is returned even when parsing throws, so listeners still get onFinish
		// with whatever state it holds.
		return responser;
	}

}
