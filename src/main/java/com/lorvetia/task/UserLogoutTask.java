/*
 * Connects a logout request to the shared task flow. The constructor builds the JSON body from the
 * requestor right away and hands it to UserBaseTask. prepareURL returns the requestor's URL, and
 * parserAndGet passes the reply bytes to a UserLogoutResponser that fills the given result.
 */
package com.lorvetia.task;

import android.content.Context;

import com.lorvetia.datacenter.IUserLogoutResult;
import com.lorvetia.requestor.UserLogoutRequestor;
import com.lorvetia.responser.OnTaskEventListener;
import com.lorvetia.responser.UserLogoutResponser;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

// 用户注销
public class UserLogoutTask extends UserBaseTask {

	UserLogoutRequestor requestor;
	UserLogoutResponser responser;

	public UserLogoutTask(Context context, String flag,
			OnTaskEventListener<?> listener, IUserLogoutResult result,
			UserLogoutRequestor requestor) {
		// The body is built here, so the user id and sid must be set on the requestor before this
		// task is created; changes made later never reach the body.
		super(context, flag, listener, requestor.getRequestPackets());
		this.requestor = requestor;
		responser = new UserLogoutResponser(result);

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
		// Encoding and JSON failures are only logged, and the responser is returned anyway with
		// whatever the parse managed to fill.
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
