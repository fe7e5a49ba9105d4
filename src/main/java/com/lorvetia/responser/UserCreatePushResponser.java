/*
 * Delivers a create-push response to IUserCreatePushResult by handing parseData the unmodified
 * byte array; with a null result nothing happens, and getErrorDesc gives null regardless of code.
 */
package com.lorvetia.responser;

import com.lorvetia.datacenter.IUserCreatePushResult;
import com.lorvetia.task.AbstractResponser;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

public class UserCreatePushResponser extends AbstractResponser {
	public IUserCreatePushResult iResult;

	public UserCreatePushResponser(IUserCreatePushResult iResult) {

		this.iResult = iResult;
	}

	@Override
	public void parser(byte[] data) throws UnsupportedEncodingException, JSONException {
		if (iResult != null) {
			iResult.parseData(data);
		}
	}

	@Override
	public String getErrorDesc(int errorCode) {
		return null;
	}

}
