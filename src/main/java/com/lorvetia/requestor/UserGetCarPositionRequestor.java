/*
 * Builds the vehicle-position request and sends it to the push endpoint rather than to the order
 * or user endpoints. userId and tid are numbers, so when they are unset they go out as 0 and are
 * not dropped.
 */
package com.lorvetia.requestor;

import android.content.Context;

import com.lorvetia.net.HttpHelper;
import com.lorvetia.util.MD5;

import org.json.JSONException;
import org.json.JSONObject;

// 获取私有定制行程的车辆位置
public class UserGetCarPositionRequestor extends Requestor {

	int userId;

	String sid;

	long tid;

	Context context;

	public String getURL() {
		return getBaseUrl() + "/push";
	}

	String getBaseUrl() {
		return HttpHelper.getBaseUrl(getContext());
	}

	public String getRequestPackets() {
		String json = null;
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("actioncode", USER_GET_CAR_POS_ACTIONCODE);
			jsonObj.put("sign", getSign());
			jsonObj.put("userId", userId);
			jsonObj.put("sid", sid);
			jsonObj.put("tid", tid);
			// terminaltype is fixed at 1 in every body this class builds.
			jsonObj.put("terminaltype", 1);
			json = jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	private String getSign() {
		// The numbers are joined as decimal text with no separator, so userId 12 with tid 345
		// gives code + "12345@" + key, the same string as userId 123 with tid 45.
		return MD5.md5s(USER_GET_CAR_POS_ACTIONCODE + userId + tid + "@" + key);
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public void setTid(long tid) {
		this.tid = tid;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}
}
