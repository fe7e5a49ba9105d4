/*
 * Runs one request for the user's trip orders: packets and URL come from the requestor, and
 * parserAndGet parses the reply into a UserTripOrderResponser wrapping the caller's
 * IUserTripOrderResult.
 */
package com.lorvetia.task;

import android.content.Context;

import com.lorvetia.datacenter.IUserTripOrderResult;
import com.lorvetia.requestor.UserTripOrderRequestor;
import com.lorvetia.responser.OnTaskEventListener;
import com.lorvetia.responser.UserTripOrderResponser;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

// 用户行程订单
public class UserTripOrderTask extends UserBaseTask {

	UserTripOrderRequestor requestor;
	UserTripOrderResponser responser;

	public UserTripOrderTask(Context context, String flag,
			OnTaskEventListener<?> listener, IUserTripOrderResult result,
			UserTripOrderRequestor requestor) {
		// requestor must be non-null; its packets are read before it is stored.
		super(context, flag, listener, requestor.getRequestPackets());
		this.requestor = requestor;
		responser = new UserTripOrderResponser(result);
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
		// On an encoding or JSON error the stack trace is printed and the responser is still
		// returned.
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
