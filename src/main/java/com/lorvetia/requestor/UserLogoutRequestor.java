/*
 * Builds the logout request for the user endpoint from the user id and sid set earlier, plus the
 * device id. The sign is an MD5 of the action code, the user id, "@" and the inherited key. The
 * sid is sent but is not part of the sign.
 */
package com.lorvetia.requestor;

import android.content.Context;

import com.lorvetia.net.HttpHelper;
import com.lorvetia.net.NetworkParam;
import com.lorvetia.util.MD5;

import org.json.JSONException;
import org.json.JSONObject;

// 用户注销
public class UserLogoutRequestor extends Requestor {

	String userid;

	String sid;

	/**
	 * Must be set before getURL, because getBaseUrl reads a resource string through it.
	 */
	Context context;

	public String getURL() {
		return getBaseUrl() + "/user";
	}

	String getBaseUrl() {
		return HttpHelper.getBaseUrl(context);
	}

	public String getRequestPackets() {
		String json = null;
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("actioncode", USER_LOGOUT_ACTIONCODE);
			jsonObj.put("sign", getSign());
			jsonObj.put("userid", userid);
			jsonObj.put("sid", sid);
			jsonObj.put("imei", NetworkParam.getDeviceIMEI());
			json = jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	private String getSign() {
		return MD5.md5s(USER_LOGOUT_ACTIONCODE + userid + "@" + key);
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}
}
