/*
 * Builds the sign-up request for the user endpoint. The phone, the encrypted password, the
 * nickname, the sex and the device id go into the JSON body. It is signed with an MD5 of the
 * action code, the phone, "@" and the key.
 */
package com.lorvetia.requestor;

import android.content.Context;

import com.lorvetia.net.HttpHelper;
import com.lorvetia.net.NetworkParam;
import com.lorvetia.util.MD5;
import com.lorvetia.util.TripleDes;

import org.json.JSONException;
import org.json.JSONObject;

// 用户注册
public class UserRegisterRequestor extends Requestor {

	String phone;

	String password;// 明文密码，发送时加密

	String nickname;

	/**
	 * An int that defaults to 0, so sex is always sent, as 0 when setSex was never called.
	 */
	int sex = 0;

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
			jsonObj.put("actioncode", USER_REGISTER_ACTIONCODE);
			jsonObj.put("sign", getSign());
			jsonObj.put("phone", phone);
			jsonObj.put("pwd", TripleDes.encrypt(password));
			// A null nickname is left out of the body, because put with a null value removes the
			// key.
			jsonObj.put("nickname", nickname);
			jsonObj.put("sex", sex);
			jsonObj.put("imei", NetworkParam.getDeviceIMEI());
			json = jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	private String getSign() {
		return MD5.md5s(USER_REGISTER_ACTIONCODE + phone + "@" + key);
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}
}
