/*
 * Adapts a login response: parser passes the raw bytes to IUserLoginResult, letting its
 * UnsupportedEncodingException or JSONException propagate; with a null result nothing is parsed,
 * and getErrorDesc returns null.
 */
package com.lorvetia.responser;

import com.lorvetia.datacenter.IUserLoginResult;
import com.lorvetia.task.AbstractResponser;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

/**
 * 登录信息
 * 
 */
public class UserLoginResponser extends AbstractResponser {

	public IUserLoginResult iResult;

	public UserLoginResponser(IUserLoginResult iResult) {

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
