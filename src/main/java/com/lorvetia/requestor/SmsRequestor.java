/*
 * Builds the JSON body for an SMS request posted to the base URL plus "/sms". setContext must be
 * called before getURL, and setPhone, setType and setFlag fill the packet; type and flag default
 * to 0.
 */
package com.lorvetia.requestor;

import android.content.Context;

import com.lorvetia.net.HttpHelper;
import com.lorvetia.net.NetworkParam;
import com.lorvetia.util.MD5;

import org.json.JSONException;
import org.json.JSONObject;

public class SmsRequestor extends Requestor {

	
    int flag= 0;
	
	int type = 0;
	
	String phone;
	
	Context context;
	
	public String getURL() {
		return getBaseUrl()+"/sms";
	}

	
	public String getBaseUrl() {
		return HttpHelper.getBaseUrl(getContext());
	}
	
	public String getRequestPackets() {
		String json = null;
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("actioncode", USER_MEG_DOWN_ACTIONCODE);
			// The sign is MD5 of the action code + phone + "@" + key. For example, phone "123"
			// hashes "0006123@" followed by the key; a null phone becomes the text "null".
			jsonObj.put("sign",getSign());
			jsonObj.put("phone",getPhone());
			jsonObj.put("type",getType());
			jsonObj.put("flag",getFlag());
			// The IMEI is read from NetworkParam each time the packet is built and is not stored
			// in a field.
			jsonObj.put("imei", getDeviceImei());
			json = jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	
	public void setPhone(String phone) {
		this.phone = phone;
	}
	
	private String getPhone() {
		return this.phone;
	}
	
	private String getSign() {
		return MD5.md5s(USER_MEG_DOWN_ACTIONCODE+getPhone()+"@"+key);
	}
	
	private String getDeviceImei() {
		return NetworkParam.getDeviceIMEI();
	}
	
	public void setType(int type) {
		this.type = type;
	}
	
	private int getType() {
		return this.type;
	}


	public Context getContext() {
		return context;
	}


	public void setContext(Context context) {
		this.context = context;
	}


	public int getFlag() {
		return flag;
	}


	public void setFlag(int flag) {
		this.flag = flag;
	}
	
	
}
