/*
 * Adapts an ad response: parser hands the raw bytes to the IAdResult given at construction and
 * skips them if it is null, and getErrorDesc returns null for any code.
 */
package com.lorvetia.responser;

import com.lorvetia.datacenter.IAdResult;
import com.lorvetia.task.AbstractResponser;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

public class AdResponser extends AbstractResponser {
	public IAdResult iResult;

	public AdResponser(IAdResult iResult) {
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
