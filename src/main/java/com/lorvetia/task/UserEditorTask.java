/*
 * Posts a user profile edit through UserBaseTask. UserEditorRequestor supplies the URL and
 * packets, and a single UserEditorResponser, built on the given IUserEditorResult, parses the
 * reply.
 */
package com.lorvetia.task;

import android.content.Context;

import com.lorvetia.datacenter.IUserEditorResult;
import com.lorvetia.requestor.UserEditorRequestor;
import com.lorvetia.responser.OnTaskEventListener;
import com.lorvetia.responser.UserEditorResponser;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

public class UserEditorTask extends UserBaseTask {

	UserEditorRequestor requestor;
	UserEditorResponser responser;

	public UserEditorTask(Context context, String flag,
			OnTaskEventListener<?> listener, IUserEditorResult result,
			UserEditorRequestor requestor) {
		// The requestor must be non-null here, because its packets are read once and reused for
		// every run.
		super(context, flag, listener, requestor.getRequestPackets());
		this.requestor = requestor;
		responser = new UserEditorResponser(result);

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
		// The responser is returned even when parser throws, so listeners still get a callback.
		return responser;
	}

}
