/*
 * Adapts a register response: parser forwards the raw bytes to IUserRegisterResult when one is
 * set, letting encoding and JSON exceptions propagate, and getErrorDesc returns null; public
 * constants hold error message texts and response key names.
 */
package com.lorvetia.responser;

import com.lorvetia.datacenter.IUserRegisterResult;
import com.lorvetia.task.AbstractResponser;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

public class UserRegisterResponser extends AbstractResponser {
	/** api user不存在 */
	public static final String USER_INEXISTENCE = "data error : no such api user : ";
	/** api user验证失败 */
	public static final String AUTH_FAILED = "api user check invalid";
	/** 请求频繁 */
	public static final String REQUEST_OFTEN = "query exceeds limit";

	/**
	 * Public names of the error-number, error-message and status keys.
	 */
	public static final String KEY_ERRNO = "errno";
	public static final String KEY_ERRMSG = "errmsg";
	public static final String KEY_STATE = "status";

	private boolean result = false;
	private String msg = "";
	private int resultCode;
	private int code;
	public IUserRegisterResult iResult;

	public UserRegisterResponser(IUserRegisterResult iResult) {

		this.iResult = iResult;
	}

	@Override
	public void parser(byte[] data) throws UnsupportedEncodingException, JSONException {
		// Parsing stays a no-op when no result was given.
		if (iResult != null) {
			iResult.parseData(data);
		}
	}

	@Override
	public String getErrorDesc(int errorCode) {
		return null;
	}
}
