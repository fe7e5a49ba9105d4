/*
 * Posts a QR-code order creation through UserBaseTask. UserCreateQrCodeOrderRequestor provides the
 * URL and request packets, and a single UserCreateQrCodeOrderResponser, wrapping the given
 * IUserCreateQrCodeOrderResult, parses the reply bytes.
 */
package com.lorvetia.task;

import android.content.Context;

import com.lorvetia.datacenter.IUserCreateQrCodeOrderResult;
import com.lorvetia.requestor.UserCreateQrCodeOrderRequestor;
import com.lorvetia.responser.OnTaskEventListener;
import com.lorvetia.responser.UserCreateQrCodeOrderResponser;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

public class UserCreateQrCodeOrderTask extends UserBaseTask {

	UserCreateQrCodeOrderRequestor requestor;
	UserCreateQrCodeOrderResponser responser;

	public UserCreateQrCodeOrderTask(final Context context, String flag,
									 OnTaskEventListener<?> listener, IUserCreateQrCodeOrderResult result,
									 UserCreateQrCodeOrderRequestor requestor) {
		// The packets are taken from the requestor at construction, so it must be non-null and
		// later changes to it do not reach the body.
		super(context, flag, listener, requestor.getRequestPackets());
		this.requestor = requestor;
		responser = new UserCreateQrCodeOrderResponser(result);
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
		// The responser is returned even after a parse failure, so listeners still see it.
		return responser;
	}

}
