/*
 * Assembles the JSON body for creating a trip, posted to the base URL plus "/order". setOrderParam
 * supplies both the context used by getBaseUrl and every packet value, so it must be called before
 * getURL or getRequestPackets.
 */
package com.lorvetia.requestor;

import android.content.Context;
import android.text.TextUtils;

import com.lorvetia.net.HttpHelper;
import com.lorvetia.util.MD5;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCreateOrderRequestor extends Requestor {
	
	private String protocal;
	
	private int userId;
	
	private int appointType;
	
	private String appointmentTime;
	
	private int cityId;
	
	private int passengerNum;
	
	private int ridingType;
	
	private String sid;
	
	private String userName;
	
	private String userPhone;
	
	private Context mContext;
	
	private String originCoordinate;
	
	private String goalCoordinate;
	
	private String origin;
	
	private String goal;
	
	private String mFlightNo;
	
	int sendType;
	

	public String getURL() {
		return getBaseUrl() + "/order";
	}
	
	String getBaseUrl() {
		return HttpHelper.getBaseUrl(mContext);
	}
	
	public String getRequestPackets() {
		String json = null;
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("actioncode", USER_BUILD_ORDER_ACTIONCODE);
			// protocal, both coordinates, origin and goal are only sent when non-null and
			// non-empty. For example, origin "" leaves the "origin" key out entirely.
			if (!TextUtils.isEmpty(protocal)) {
				jsonObj.put("protocal",protocal);
			}
			// The sign is MD5 of "1102" + userId + "@" + key. For example, userId 7 hashes
			// "11027@" followed by the key; no other field is covered.
			jsonObj.put("sign", getSign(userId));
			jsonObj.put("userId",userId);
			jsonObj.put("appointType", appointType);
			jsonObj.put("appointmentTime", appointmentTime);
			jsonObj.put("cityId",cityId);
			jsonObj.put("passengerNum",passengerNum);
			jsonObj.put("ridingType", ridingType);
			jsonObj.put("sid", sid);
			jsonObj.put("userName",userName);
			jsonObj.put("userPhone",userPhone);
			jsonObj.put("sendType", sendType);
			// Android's JSONObject.put drops the key when the value is null, so a null flightNo,
			// sid or name is simply absent from the body rather than causing an error.
			jsonObj.put("flightNo", mFlightNo);
			if (!TextUtils.isEmpty(originCoordinate)) {
				jsonObj.put("originCoordinate", originCoordinate);
			}
			if (!TextUtils.isEmpty(goalCoordinate)) {
				jsonObj.put("goalCoordinate", goalCoordinate);
			}
			if (!TextUtils.isEmpty(origin)) {
				jsonObj.put("origin", origin);
			}
			if (!TextUtils.isEmpty(goal)) {
				jsonObj.put("goal", goal);
			}
			// src and terminaltype are always 0 and 1 here; the caller cannot change them.
			jsonObj.put("src", 0);
			jsonObj.put("terminaltype", 1);
			json = jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	public void setOrderParam(Context context, String protocal,int userId,int appointType,String appointmentTime,int cityId,int passengerNum,int ridingType,String sid, String userName, String userPhone,
			String originCoordinate, String goalCoordinate, String origin, String goal, int sendType, String flightNo ) {
		this.mContext = context;
		this.protocal = protocal;
		this.userId = userId;
		this.appointType = appointType;
		this.appointmentTime = appointmentTime;
		this.cityId = cityId;
		this.passengerNum = passengerNum;
		this.ridingType = ridingType;
		this.sid = sid;
		this.userName = userName;
		this.userPhone = userPhone;
		this.originCoordinate = originCoordinate;
		this.goalCoordinate = goalCoordinate;
		this.origin = origin;
		this.goal = goal;
		this.sendType = sendType;
		this.mFlightNo = flightNo;
	}
	
	private String getSign(int userId) {
		return MD5.md5s(USER_BUILD_ORDER_ACTIONCODE + userId + "@"+key);
	}

}
