/*
 * Holds the concrete UserGetCarPosResult class rather than an interface, unlike the other adapters
 * here; parser forwards the bytes to its parseData when set, and getErrorDesc always returns null.
 */
package com.lorvetia.responser;

import com.lorvetia.datacenter.UserGetCarPosResult;
import com.lorvetia.task.AbstractResponser;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

public class UserGetCarPosResponser extends AbstractResponser {

	public UserGetCarPosResult iResult;

	public UserGetCarPosResponser(UserGetCarPosResult iResult) {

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
