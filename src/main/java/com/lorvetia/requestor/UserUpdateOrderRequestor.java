/*
 * Builds the order-update request for the order endpoint. orderId selects the order and type
 * selects the change: 1 cancels and 2 deletes. No device id is sent in this body.
 */
package com.lorvetia.requestor;

import android.content.Context;

import com.lorvetia.net.HttpHelper;
import com.lorvetia.util.MD5;

import org.json.JSONException;
import org.json.JSONObject;

// 更新用户订单：type 1 取消，2 删除
public class UserUpdateOrderRequestor extends Requestor {

	int orderId;

	/**
	 * Sent as 0 unless setSrc changes it.
	 */
	int src = 0;

	int type;

	String sid;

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
			jsonObj.put("actioncode", USER_UPDATE_ORDER_ACTIONCODE);
			jsonObj.put("sign", getSign());
			jsonObj.put("orderId", orderId);
			jsonObj.put("src", src);
			jsonObj.put("type", type);
			jsonObj.put("sid", sid);
			json = jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	private String getSign() {
		// orderId 57 gives md5s(code + "57@" + key); type and src are not signed, so a cancel and
		// a delete of the same order carry the same sign.
		return MD5.md5s(USER_UPDATE_ORDER_ACTIONCODE + orderId + "@" + key);
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public void setSrc(int src) {
		this.src = src;
	}

	public void setType(int type) {
		this.type = type;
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
