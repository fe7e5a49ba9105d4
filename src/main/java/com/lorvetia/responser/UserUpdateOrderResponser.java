/*
 * Adapts an update-order response: parser hands the raw bytes to IUserUpdateOrderResult, which
 * does the decoding, and skips them if none was given; getErrorDesc returns null.
 */
package com.lorvetia.responser;

import com.lorvetia.datacenter.IUserUpdateOrderResult;
import com.lorvetia.task.AbstractResponser;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

public class UserUpdateOrderResponser extends AbstractResponser {

	public IUserUpdateOrderResult iResult;

	public UserUpdateOrderResponser(IUserUpdateOrderResult iResult) {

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
