/*
 * Builds the profile-edit request for the user endpoint. getRequestPackets puts each field into
 * the JSON body. Fields that were never set stay null, and JSONObject.put with a null value drops
 * the key, which is how unset items are left out of the request.
 */
package com.lorvetia.requestor;

import android.content.Context;

import com.lorvetia.net.HttpHelper;
import com.lorvetia.net.NetworkParam;
import com.lorvetia.util.MD5;

import org.json.JSONException;
import org.json.JSONObject;

// 修改用户相关信息（未设置的项不发送，服务器保持原值）
public class UserEditorRequestor extends Requestor {

	String userid;

	String sid;

	String nickname;

	/**
	 * Boxed so that an unset sex stays null and is dropped from the body; a plain int would send 0
	 * instead.
	 */
	Integer sex;

	String iconurl;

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
			jsonObj.put("actioncode", USER_MODIFY_ACTIONCODE);
			jsonObj.put("sign", getSign());
			jsonObj.put("userid", userid);
			jsonObj.put("sid", sid);
			jsonObj.put("nickname", nickname);
			jsonObj.put("sex", sex);
			jsonObj.put("iconurl", iconurl);
			jsonObj.put("imei", NetworkParam.getDeviceIMEI());
			json = jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * The sign covers only the action code and the user id, not the edited values.
	 */
	private String getSign() {
		return MD5.md5s(USER_MODIFY_ACTIONCODE + userid + "@" + key);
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

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setIconurl(String iconurl) {
		this.iconurl = iconurl;
	}
}
