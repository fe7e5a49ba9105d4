/*
 * Posts an order cancellation through UserBaseTask. UserCancleOrderRequestor supplies the URL and
 * body, and the reply is parsed into one UserCancleOrderResponser that wraps the given
 * IUserCancleOrderResult.
 */
package com.lorvetia.task;

import android.content.Context;

import com.lorvetia.datacenter.IUserCancleOrderResult;
import com.lorvetia.requestor.UserCancleOrderRequestor;
import com.lorvetia.responser.OnTaskEventListener;
import com.lorvetia.responser.UserCancleOrderResponser;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

public class UserCancleOrderTask extends UserBaseTask {

	UserCancleOrderRequestor requestor;
	UserCancleOrderResponser responser;

	public UserCancleOrderTask(final Context context, String flag,
							   OnTaskEventListener<?> listener, IUserCancleOrderResult result,
							   UserCancleOrderRequestor requestor) {
		// The request packets are read here, so the requestor must be non-null when the task is
		// built.
		super(context, flag, listener, requestor.getRequestPackets());
		this.requestor = requestor;
		responser = new UserCancleOrderResponser(result);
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
