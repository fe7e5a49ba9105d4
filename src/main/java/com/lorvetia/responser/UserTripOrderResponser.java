/*
 * Adapts a user trip order response: parser forwards the bytes to IUserTripOrderResult whenever
 * the public iResult field is non-null at call time, and getErrorDesc returns null for each error
 * code.
 */
package com.lorvetia.responser;

import com.lorvetia.datacenter.IUserTripOrderResult;
import com.lorvetia.task.AbstractResponser;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

/**
 * 用户行程
 * 
 */
public class UserTripOrderResponser extends AbstractResponser {
	public IUserTripOrderResult iResult;

	public UserTripOrderResponser(IUserTripOrderResult iResult) {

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
