/*
 * Posts a QR-code build order request through UserBaseTask. UserDepQrCodeBuildOrderRequestor gives
 * the URL and body, and one UserDepQrCodeBuildOrderResponser, wrapping the given
 * IUserDepQrCodeBuildOrderResult, parses the response.
 */
package com.lorvetia.task;

import android.content.Context;

import com.lorvetia.datacenter.IUserDepQrCodeBuildOrderResult;
import com.lorvetia.requestor.UserDepQrCodeBuildOrderRequestor;
import com.lorvetia.responser.OnTaskEventListener;
import com.lorvetia.responser.UserDepQrCodeBuildOrderResponser;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

public class UserDepQrCodeBuildOrderTask extends UserBaseTask {

	UserDepQrCodeBuildOrderRequestor requestor;
	UserDepQrCodeBuildOrderResponser responser;

	public UserDepQrCodeBuildOrderTask(final Context context, String flag,
									   OnTaskEventListener<?> listener, IUserDepQrCodeBuildOrderResult result,
									   UserDepQrCodeBuildOrderRequestor requestor) {
		// The requestor is read here for the POST body, so it must be non-null, and the body is
		// fixed for every run including retries.
		super(context, flag, listener, requestor.getRequestPackets());
		this.requestor = requestor;
		responser = new UserDepQrCodeBuildOrderResponser(result);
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
		// Returned after both successful and failed parsing, so onFinish and onUICallback still
		// get this same object.
		return responser;
	}

}
