/*
 * Builds the scan-to-board request for the order endpoint. getURL joins the base URL, taken from
 * the Context set earlier, with "/order". getRequestPackets builds the JSON body from the plate
 * number, user id and sid. The sign is an MD5 of the action code, the plate, "@" and the inherited
 * key, so the plate must be set before the body is built.
 */
package com.lorvetia.requestor;

import android.content.Context;

import com.lorvetia.net.HttpHelper;
import com.lorvetia.net.NetworkParam;
import com.lorvetia.util.MD5;

import org.json.JSONException;
import org.json.JSONObject;

// 用户扫码上下车：第一次扫码上车，再扫同一辆车下车
public class UserDepQrCodeBuildOrderRequestor extends Requestor {

	String platenum;// 车牌号

	String userId;

	String sid;

	/**
	 * Must be set before getURL, because getBaseUrl reads the server address through getContext.
	 */
	Context context;

	public String getURL() {
		return getBaseUrl() + "/order";
	}

	String getBaseUrl() {
		return HttpHelper.getBaseUrl(getContext());
	}

	public String getRequestPackets() {
		String json = null;
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("actioncode", USER_SCAN_QRCODE_ACTIONCODE);
			jsonObj.put("plateNumber", platenum);
			jsonObj.put("sid", sid);
			jsonObj.put("sign", getSign());
			jsonObj.put("userId", userId);
			jsonObj.put("imei", getDeviceImei());
			json = jsonObj.toString();
		} catch (JSONException e) {
			// A JSONException leaves json null, and the caller gets that null.
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * Plate P gives md5s(code + "P@" + key); an unset plate becomes the text "null" in that
	 * string.
	 */
	private String getSign() {
		return MD5.md5s(USER_SCAN_QRCODE_ACTIONCODE + platenum + "@" + key);
	}

	private String getDeviceImei() {
		return NetworkParam.getDeviceIMEI();
	}

	public void setPlatenum(String platenum) {
		this.platenum = platenum;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}
}
