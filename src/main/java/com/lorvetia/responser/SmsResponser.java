/*
 * Passes an SMS response's raw bytes from parser to the ISmsResult supplied in the constructor;
 * with a null result the bytes are dropped, and getErrorDesc returns null for every error code.
 */
package com.lorvetia.responser;

import com.lorvetia.datacenter.ISmsResult;
import com.lorvetia.task.AbstractResponser;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

public class SmsResponser extends AbstractResponser {

	public ISmsResult iResult;

	public SmsResponser(ISmsResult iResult) {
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
