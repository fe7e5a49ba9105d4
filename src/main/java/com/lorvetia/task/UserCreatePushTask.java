/*
 * Posts a push registration request through UserBaseTask. UserCreatePushRequestor provides the URL
 * and body, and one UserCreatePushResponser, wrapping the given IUserCreatePushResult, parses the
 * response.
 */
package com.lorvetia.task;

import android.content.Context;

import com.lorvetia.datacenter.IUserCreatePushResult;
import com.lorvetia.requestor.UserCreatePushRequestor;
import com.lorvetia.responser.OnTaskEventListener;
import com.lorvetia.responser.UserCreatePushResponser;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

public class UserCreatePushTask extends UserBaseTask {

	UserCreatePushRequestor requestor;
	UserCreatePushResponser responser;

	public UserCreatePushTask(final Context context, String flag,
							  OnTaskEventListener<?> listener, IUserCreatePushResult result,
							  UserCreatePushRequestor requestor) {
		// The requestor is dereferenced here, so it cannot be null; the packets stay fixed across
		// retries.
		super(context, flag, listener, requestor.getRequestPackets());
		this.requestor = requestor;
		responser = new UserCreatePushResponser(result);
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
		// Returned whether or not parsing succeeded, so listeners always receive this responser
		// once parserAndGet runs.
		return responser;
	}

}
