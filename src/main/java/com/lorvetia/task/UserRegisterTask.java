/*
 * Runs one user registration call: the requestor's packets go to UserBaseTask at construction,
 * prepareURL returns the requestor's URL, and parserAndGet feeds the reply bytes into a
 * UserRegisterResponser that writes into the caller's IUserRegisterResult.
 */
package com.lorvetia.task;

import android.content.Context;

import com.lorvetia.datacenter.IUserRegisterResult;
import com.lorvetia.requestor.UserRegisterRequestor;
import com.lorvetia.responser.OnTaskEventListener;
import com.lorvetia.responser.UserRegisterResponser;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

// 用户注册（requestor在result之前，与UserManager的调用一致）
public class UserRegisterTask extends UserBaseTask {

	UserRegisterRequestor requestor;
	UserRegisterResponser responser;

	public UserRegisterTask(Context context, String flag,
			OnTaskEventListener<?> listener, UserRegisterRequestor requestor,
			IUserRegisterResult result) {
		// requestor must be non-null, as getRequestPackets is called on it first.
		super(context, flag, listener, requestor.getRequestPackets());
		this.requestor = requestor;
		responser = new UserRegisterResponser(result);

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
		// Encoding or JSON errors are printed and dropped; the responser is returned either way.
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
