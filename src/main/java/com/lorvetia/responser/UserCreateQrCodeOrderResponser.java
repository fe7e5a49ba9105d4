/*
 * Adapts a QR-code order creation response: parser delegates the raw bytes to
 * IUserCreateQrCodeOrderResult when one is set, its exceptions propagate, and getErrorDesc never
 * supplies any description text.
 */
package com.lorvetia.responser;

import com.lorvetia.datacenter.IUserCreateQrCodeOrderResult;
import com.lorvetia.task.AbstractResponser;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

public class UserCreateQrCodeOrderResponser extends AbstractResponser {
	public IUserCreateQrCodeOrderResult iResult;

	public UserCreateQrCodeOrderResponser(IUserCreateQrCodeOrderResult iResult) {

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
