/*
 * Builds the JSON body for cancelling a private custom trip, posted to the base URL plus "/push".
 * setParam must run first, because it stores the context that getBaseUrl needs and every value the
 * packet reads.
 */
package com.lorvetia.requestor;

import android.content.Context;
import android.util.Log;

import com.lorvetia.net.HttpHelper;
import com.lorvetia.util.MD5;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCancleOrderRequestor extends Requestor {
	
		private int userId;
		
		private String sid;
		
		private long tid;
		
		private long hid;
		
		private String imei;
		
		private Context mContext;
		
		public String getURL() {
			return getBaseUrl()+"/push";
		}
		
		String getBaseUrl() {
			return HttpHelper.getBaseUrl(mContext);
		}
		
		public String getRequestPackets() {
			String json = null;
			JSONObject jsonObj = new JSONObject();
			try {
				jsonObj.put("actioncode", USER_BUILD_PUSH_CANCLE_ORDER_ACTIONCODE);
				// The sign is MD5 of "1202" + userId + tid + "@" + key. For example, userId 5 and
				// tid 42 hash "1202542@" followed by the key; hid is sent but not signed.
				jsonObj.put("sign",getSign(userId, tid));
				jsonObj.put("userId",userId);
				jsonObj.put("sid",sid);
				jsonObj.put("imei", imei);
				jsonObj.put("tid", tid);
				Log.i("NewLog", "hid ( UserCancelOrderRequestor ) = " + hid);
				jsonObj.put("hid", hid);
				// terminaltype is fixed at 1 and cannot be set by the caller.
				jsonObj.put("terminaltype", 1);
				json = jsonObj.toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return json;
		}
		
		public void setParam(Context context,int userId,String sid,String imei, long tid, long hid) {
			this.mContext = context;
			this.userId = userId;
			this.sid = sid;
			this.imei = imei;
			this.tid = tid;
			this.hid = hid;
		}
		
		private String getSign(int userId, long tid) {
			return MD5.md5s(USER_BUILD_PUSH_CANCLE_ORDER_ACTIONCODE + userId + tid +"@"+key);
		}

}
