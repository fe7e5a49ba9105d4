/*
 * Discards the response: parser ignores the bytes and getErrorDesc returns null, so no result
 * object receives any data.
 */
package com.lorvetia.responser;

import com.lorvetia.task.AbstractResponser;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

public class UserModifyHeadResponser extends AbstractResponser {

	@Override
	public void parser(byte[] data) throws UnsupportedEncodingException, JSONException {
	}

	@Override
	public String getErrorDesc(int errorCode) {
		return null;
	}

}
