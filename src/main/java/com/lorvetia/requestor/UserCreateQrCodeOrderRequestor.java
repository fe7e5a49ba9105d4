/*
 * Builds the JSON body for creating a trip by scanning a vehicle code, posted to the base URL plus
 * "/order" with action "1105". setContext must be called before getURL. The packet sends only the
 * plate number, sid, sign, userId and device IMEI, each read from a field set through its setter
 * or fetched at build time.
 */
package com.lorvetia.requestor;

import android.content.Context;

import com.lorvetia.net.HttpHelper;
import com.lorvetia.net.NetworkParam;
import com.lorvetia.util.MD5;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCreateQrCodeOrderRequestor extends Requestor {
	String platenum;// 车牌号
	
	String sid;
	int ridingType;
	
	
	
	
	int pay_type;
	
	String userId;
	
	String origin;// 起点
	int cityId; // 城市id
	String goal;// 终点
	int appointType;
	int passengerNum;// 乘车人数
	long appointmentTime;// 约车时间
	String carId;
	
	
	
	Context context;
	
	public String getURL() {
		return getBaseUrl()+"/order";
	}

	
	String getBaseUrl() {
		return HttpHelper.getBaseUrl(getContext());
	}
	
	public String getRequestPackets() {
		String json = null;
		JSONObject jsonObj = new JSONObject();
		try {
			
			jsonObj.put("actioncode", USER_BUILD_QRCODE_ORDER_ACTIONCODE);
			
			jsonObj.put("plateNumber",platenum);
			jsonObj.put("sid",sid);
			jsonObj.put("sign",getSign());
			// userId is held as text and goes out as a JSON string, unlike the numeric userId used
			// by the other order builders.
			jsonObj.put("userId",userId);
			jsonObj.put("imei", getDeviceImei());
			
			json = jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	

	public void setUserId(String userId) {
		this.userId = userId;
	}
	

	/**
	 * The sign is MD5 of "1105" + platenum + "@" + key. A plate never set becomes the text "null"
	 * in the hashed input.
	 */
	private String getSign() {
		return MD5.md5s(USER_BUILD_QRCODE_ORDER_ACTIONCODE + platenum + "@" + key);
	}

	public void setPlatenum(String platenum) {
		this.platenum = platenum;
	}
	
	private String getDeviceImei() {
		return NetworkParam.getDeviceIMEI();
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
