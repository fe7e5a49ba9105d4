/*
 * Posts a car position query through UserBaseTask. The constructor takes the requestor before the
 * result, unlike its sibling tasks, and one UserGetCarPosResponser parses the reply into the given
 * UserGetCarPosResult.
 */
package com.lorvetia.task;

import android.content.Context;

import com.lorvetia.datacenter.UserGetCarPosResult;
import com.lorvetia.requestor.UserGetCarPositionRequestor;
import com.lorvetia.responser.OnTaskEventListener;
import com.lorvetia.responser.UserGetCarPosResponser;

public class UserGetCarPosTask extends UserBaseTask {

	UserGetCarPositionRequestor requestor;
	UserGetCarPosResponser responser;

	public UserGetCarPosTask(Context context, String flag,
			OnTaskEventListener<?> listener,
			UserGetCarPositionRequestor requestor, UserGetCarPosResult result) {
		// The requestor is read here, so it must be non-null, and its packets are fixed for every
		// run.
		super(context, flag, listener, requestor.getRequestPackets());
		this.requestor = requestor;
		responser = new UserGetCarPosResponser(result);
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
		// Any exception from parsing is caught here, not only encoding or JSON errors, and the
		// responser is still returned.
		try {
			if (responser != null) {
				responser.parser(data);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responser;
	}

}
