/*
 * Builds the paged trip-order request for the order endpoint. The fields start at page 1, ten per
 * page and type 1, so a caller only sets the values that differ, and all three are always sent.
 * The sign is an MD5 of the action code, the user id, "@" and the key.
 */
package com.lorvetia.requestor;

import android.content.Context;

import com.lorvetia.net.HttpHelper;
import com.lorvetia.net.NetworkParam;
import com.lorvetia.util.MD5;

import org.json.JSONException;
import org.json.JSONObject;

// 用户行程订单（分页）
public class UserTripOrderRequestor extends Requestor {

	String userId;

	String sid;

	int startPage = 1;// 页码，从1开始

	int pageSize = 10;// 每页条数

	int typeId = 1;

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
			jsonObj.put("actioncode", USER_GET_ORDER_ACTIONCODE);
			jsonObj.put("sign", getSign());
			jsonObj.put("userId", userId);
			// Unlike userId, sid is not part of the sign.
			jsonObj.put("sid", sid);
			jsonObj.put("startPage", startPage);
			jsonObj.put("pageSize", pageSize);
			jsonObj.put("typeId", typeId);
			jsonObj.put("imei", getDeviceImei());
			json = jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	private String getSign() {
		return MD5.md5s(USER_GET_ORDER_ACTIONCODE + userId + "@" + key);
	}

	private String getDeviceImei() {
		return NetworkParam.getDeviceIMEI();
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public void setStartPage(int startPage) {
		this.startPage = startPage;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}
}
