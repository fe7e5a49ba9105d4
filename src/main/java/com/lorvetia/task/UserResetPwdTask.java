/*
 * Runs one password reset call: the requestor supplies the request packets and URL, and the reply
 * bytes are parsed into a UserResetPwdResponser wrapping the caller's IUserResetPwdResult.
 */
package com.lorvetia.task;

import android.content.Context;

import com.lorvetia.datacenter.IUserResetPwdResult;
import com.lorvetia.requestor.UserResetPwdRequestor;
import com.lorvetia.responser.OnTaskEventListener;
import com.lorvetia.responser.UserResetPwdResponser;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

// 重置密码
public class UserResetPwdTask extends UserBaseTask {

	UserResetPwdRequestor requestor;
	UserResetPwdResponser responser;

	public UserResetPwdTask(Context context, String flag,
			OnTaskEventListener<?> listener, IUserResetPwdResult result,
			UserResetPwdRequestor requestor) {
		// Argument order differs from UserRegisterTask (result before requestor); requestor must
		// be non-null since getRequestPackets is called at once.
		super(context, flag, listener, requestor.getRequestPackets());
		this.requestor = requestor;
		responser = new UserResetPwdResponser(result);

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
		// Parse errors are only printed; the responser is returned either way.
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
