/*
 * Builds the JSON body for a private custom trip in two steps against the base URL plus "/push".
 * While tid is 0, the packet asks for a route id with action "1201" and carries the full trip
 * details. Once the caller has a tid and stores it with the three-argument setPushParam, the
 * packet uses action "1206" and carries only userId, tid and hid. The long setPushParam must still
 * be called, because it provides the context that getBaseUrl reads.
 */
package com.lorvetia.requestor;

import android.content.Context;
import android.text.TextUtils;

import com.lorvetia.net.HttpHelper;
import com.lorvetia.util.MD5;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCreatePushRequestor extends Requestor{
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
		
		private long tid;
		
		private long hid;
		
		int sendType;
		
		public String getURL() {
			return getBaseUrl()+"/push";
		}
		
		String getBaseUrl() {
			return HttpHelper.getBaseUrl(mContext);
		}
		
		
		/**
		 * Also sets tid, so passing a nonzero tid here skips the route-id step. hid keeps its
		 * current value, which is 0 on a new object.
		 */
		public void setPushParam(Context context, String protocal,int userId,int appointType,String appointmentTime,int cityId,int passengerNum,int ridingType,String sid, String userName, String userPhone,
				String originCoordinate, String goalCoordinate, String origin, String goal, long tid, int sendType) {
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
			this.tid = tid;
			this.sendType = sendType;
		}
		
		/**
		 * Leaves every other field as it was, including the context, so the protocal and URL set
		 * by the long overload still apply on the same object.
		 */
		public void setPushParam(long tid, long hid, int userId) {
			this.tid = tid;
			this.hid = hid;
			this.userId = userId;
		}
		
		public String getRequestPackets() {
			String json = null;
			JSONObject jsonObj = null;
			// tid 0 means no route id yet. Any other value, even a negative one, takes the second
			// branch.
			if (tid == 0) {
				jsonObj = new JSONObject();
				try {
					jsonObj.put("actioncode", USER_BUILD_PUSH_GET_TID_ACTIONCODE);
					if (!TextUtils.isEmpty(protocal)) {
						jsonObj.put("protocal",protocal);
					}
					jsonObj.put("sign", getSign(userId, USER_BUILD_PUSH_GET_TID_ACTIONCODE));
					jsonObj.put("userId",userId);
					jsonObj.put("appointType", appointType);
					jsonObj.put("appointmentTime", appointmentTime);
					jsonObj.put("cityId",cityId);
					jsonObj.put("passengerNum",passengerNum);
					jsonObj.put("ridingType", ridingType);
					jsonObj.put("sid", sid);
					jsonObj.put("userName",userName);
					jsonObj.put("userPhone",userPhone);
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
					// A fixed area name literal, sent on every first-step request.
					jsonObj.put("areaName", "百姓拼车");
					jsonObj.put("sendType", sendType);
					jsonObj.put("terminaltype", 1);
					json = jsonObj.toString();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				jsonObj = new JSONObject();
				try {
					jsonObj.put("actioncode", USER_BUILD_PUSH_ACTIONCODE);
					if (!TextUtils.isEmpty(protocal)) {
						jsonObj.put("protocal",protocal);
					}
					// hid is sent but not part of the signed string.
					jsonObj.put("sign", getSign(userId, tid, USER_BUILD_PUSH_ACTIONCODE));
					jsonObj.put("userId",userId);
					jsonObj.put("tid", tid);
					jsonObj.put("hid", hid);
					jsonObj.put("terminaltype", 1);
					json = jsonObj.toString();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return json;
		}
		
		/**
		 * For example, userId 7 with action "1201" hashes "12017@" followed by the key.
		 */
		private String getSign(int userId, String actionCode) {
			return MD5.md5s(actionCode + userId + "@"+key);
		}
		
		/**
		 * For example, userId 7, tid 42 and action "1206" hash "1206742@" followed by the key.
		 */
		private String getSign(int userId, long tid, String actionCode) {
			return MD5.md5s(actionCode + userId + tid + "@"+key);
		}
}
