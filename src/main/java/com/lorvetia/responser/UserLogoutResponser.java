/*
 * Adapts a logout response, forwarding the raw bytes to IUserLogoutResult through parser when the
 * result is non-null; no error description is ever provided, so getErrorDesc returns null.
 */
package com.lorvetia.responser;

import com.lorvetia.datacenter.IUserLogoutResult;
import com.lorvetia.task.AbstractResponser;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

public class UserLogoutResponser extends AbstractResponser {

	public IUserLogoutResult iResult;

	public UserLogoutResponser(IUserLogoutResult iResult) {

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
