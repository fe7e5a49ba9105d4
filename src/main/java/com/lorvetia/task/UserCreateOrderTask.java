/*
 * Posts an order creation through UserBaseTask. UserCreateOrderRequestor supplies the URL and
 * packets, and one UserCreateOrderResponser, built on the given IUserCreateOrderResult, parses the
 * reply.
 */
package com.lorvetia.task;

import android.content.Context;

import com.lorvetia.datacenter.IUserCreateOrderResult;
import com.lorvetia.requestor.UserCreateOrderRequestor;
import com.lorvetia.responser.OnTaskEventListener;
import com.lorvetia.responser.UserCreateOrderResponser;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

public class UserCreateOrderTask extends UserBaseTask {

	UserCreateOrderRequestor requestor;
	UserCreateOrderResponser responser;

	public UserCreateOrderTask(final Context context, String flag,
			OnTaskEventListener<?> listener, IUserCreateOrderResult result,
			UserCreateOrderRequestor requestor) {
		// Reading the packets here requires a non-null requestor and fixes the body for every run.
		super(context, flag, listener, requestor.getRequestPackets());
		this.requestor = requestor;
		responser = new UserCreateOrderResponser(result);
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
		// The responser is returned even if parser threw, so onFinish and onUICallback still run
		// with it.
		return responser;
	}

}
