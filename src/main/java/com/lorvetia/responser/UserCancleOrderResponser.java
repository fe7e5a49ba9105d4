/*
 * Forwards a cancel-order response to IUserCancleOrderResult: parser passes the raw bytes on
 * unchanged and lets any encoding or JSON exception from parseData propagate to the caller.
 */
package com.lorvetia.responser;

import com.lorvetia.datacenter.IUserCancleOrderResult;
import com.lorvetia.task.AbstractResponser;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

/**
 * 取消订单Responser
 * 
 */
public class UserCancleOrderResponser extends AbstractResponser {

	public IUserCancleOrderResult iResult;

	public UserCancleOrderResponser(IUserCancleOrderResult iResult) {

		this.iResult = iResult;
	}

	@Override
	public void parser(byte[] data) throws UnsupportedEncodingException, JSONException {
		if (iResult != null) {
			iResult.parseData(data);
		}
	}

	/**
	 * No error code is mapped to a description, so callers always get null here.
	 */
	@Override
	public String getErrorDesc(int errorCode) {
		return null;
	}

}
