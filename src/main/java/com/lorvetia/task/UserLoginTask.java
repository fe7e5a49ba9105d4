/*
 * Posts a user login through UserBaseTask. UserLoginRequestor supplies the URL and request
 * packets, and the reply is parsed into one UserLoginResponser that wraps the given
 * IUserLoginResult.
 */
package com.lorvetia.task;

import android.content.Context;

import com.lorvetia.datacenter.IUserLoginResult;
import com.lorvetia.requestor.UserLoginRequestor;
import com.lorvetia.responser.OnTaskEventListener;
import com.lorvetia.responser.UserLoginResponser;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

// 用户登录
public class UserLoginTask extends UserBaseTask {

	UserLoginRequestor requestor;
	UserLoginResponser responser;

	public UserLoginTask(Context context, String flag,
			OnTaskEventListener<?> listener, IUserLoginResult result,
			UserLoginRequestor requestor) {
		// The requestor is dereferenced here, so it must be non-null, and the login body stays the
		// same across retries.
		super(context, flag, listener, requestor.getRequestPackets());
		this.requestor = requestor;
		responser = new UserLoginResponser(result);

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
		// The responser is returned even after an encoding or JSON failure, so listeners are still
		// called with it.
		return responser;
	}

}
