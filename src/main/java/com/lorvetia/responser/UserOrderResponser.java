/*
 * Order response with no result target: parser discards the bytes it is given, and getErrorDesc
 * returns null for every code.
 */
package com.lorvetia.responser;

import com.lorvetia.task.AbstractResponser;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

public class UserOrderResponser extends AbstractResponser {

	@Override
	public void parser(byte[] data) throws UnsupportedEncodingException, JSONException {
	}

	@Override
	public String getErrorDesc(int errorCode) {
		return null;
	}

}
