/*
 * Forwards a create-order response's raw bytes to the IUserCreateOrderResult passed in; iResult is
 * a public field that may be replaced after construction, and parser reads it at call time.
 */
package com.lorvetia.responser;

import com.lorvetia.datacenter.IUserCreateOrderResult;
import com.lorvetia.task.AbstractResponser;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

/**
 * 订单Responser
 * 
 */
public class UserCreateOrderResponser extends AbstractResponser {

	public IUserCreateOrderResult iResult;

	public UserCreateOrderResponser(IUserCreateOrderResult iResult) {

		this.iResult = iResult;
	}

	@Override
	public void parser(byte[] data) throws UnsupportedEncodingException, JSONException {
		// A null result makes parsing a silent no-op.
		if (iResult != null) {
			iResult.parseData(data);
		}
	}

	@Override
	public String getErrorDesc(int errorCode) {
		return null;
	}

}
