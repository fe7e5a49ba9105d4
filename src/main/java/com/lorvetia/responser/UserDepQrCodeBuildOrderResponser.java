/*
 * Routes this request's response bytes to IUserDepQrCodeBuildOrderResult through parser without
 * decoding anything itself; a null result skips parsing, and getErrorDesc returns null for all
 * codes.
 */
package com.lorvetia.responser;

import com.lorvetia.datacenter.IUserDepQrCodeBuildOrderResult;
import com.lorvetia.task.AbstractResponser;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

public class UserDepQrCodeBuildOrderResponser extends AbstractResponser {

	public IUserDepQrCodeBuildOrderResult iResult;

	public UserDepQrCodeBuildOrderResponser(IUserDepQrCodeBuildOrderResult iResult) {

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
