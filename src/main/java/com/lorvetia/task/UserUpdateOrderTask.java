/*
 * Runs one order update call: the requestor gives the packets and URL, and parserAndGet parses the
 * reply into a UserUpdateOrderResponser wrapping the caller's IUserUpdateOrderResult.
 */
package com.lorvetia.task;

import android.content.Context;

import com.lorvetia.datacenter.IUserUpdateOrderResult;
import com.lorvetia.requestor.UserUpdateOrderRequestor;
import com.lorvetia.responser.OnTaskEventListener;
import com.lorvetia.responser.UserUpdateOrderResponser;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

// 更新用户订单
public class UserUpdateOrderTask extends UserBaseTask {

	UserUpdateOrderRequestor requestor;
	UserUpdateOrderResponser responser;

	/**
	 * Takes the result before the listener, as OrderManager calls it.
	 */
	public UserUpdateOrderTask(Context context, String flag,
			IUserUpdateOrderResult result, OnTaskEventListener<?> listener,
			UserUpdateOrderRequestor requestor) {
		// The listener still goes to the superclass in its usual place; requestor must be
		// non-null, as getRequestPackets runs before anything else.
		super(context, flag, listener, requestor.getRequestPackets());
		this.requestor = requestor;
		responser = new UserUpdateOrderResponser(result);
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
		// Encoding and JSON errors are printed, not rethrown, and the responser is returned
		// regardless.
		try {
			if (responser != null) {
				responser.parser(data);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return responser;
	}

}
