/*
 * Adapts a reset-password response: parser passes the raw bytes unchanged to IUserResetPwdResult
 * and does nothing when it is null, and getErrorDesc supplies no description for any code.
 */
package com.lorvetia.responser;

import com.lorvetia.datacenter.IUserResetPwdResult;
import com.lorvetia.task.AbstractResponser;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

public class UserResetPwdResponser extends AbstractResponser {

	public IUserResetPwdResult iResult;

	public UserResetPwdResponser(IUserResetPwdResult iResult) {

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
