/*
 * Parses a UTF-8 JSON push reply into a UserCreatePushEntry, logging the raw text first. tid and
 * hid are read only when respcode is 0, while plateNumber, driverName, terminalPhone, distance and
 * needtime are read for every reply. Exceptions are swallowed, so getOrderEntry may return null or
 * an earlier entry.
 */
package com.lorvetia.datacenter;

import android.util.Log;

import com.lorvetia.data.UserCreatePushEntry;

import org.json.JSONObject;

public class UserCreatePushResult implements IUserCreatePushResult {
	UserCreatePushEntry uEntry;
	@Override
	public void parseData(byte[] data) {
		if (data == null)
			return;
		try {
			
			String mStrData = new String(data, "UTF-8");
			// The whole reply is logged twice, at info and at error level, before it is parsed.
			Log.i("NewLog", " mStrData = "+mStrData);
			JSONObject jObj = new JSONObject(mStrData);
			
			Log.e("服务器返回的数据------", "" +mStrData);
			
			if (jObj == null)
				return;
			uEntry = new UserCreatePushEntry();
			if (jObj.has("actioncode"))
				uEntry.actioncode = jObj.getString("actioncode");
			if (jObj.has("respcode"))
				uEntry.respcode = jObj.getInt("respcode");
			if(uEntry.respcode==0){
				// optLong gives 0 when tid or hid is missing.
				uEntry.tid=jObj.optLong("tid");
				uEntry.hid=jObj.optLong("hid");
			}
			uEntry.plateNumber=jObj.optString("plateNumber");
			uEntry.driverName=jObj.optString("driverName");
			uEntry.terminalPhone=jObj.optString("terminalPhone");	
			uEntry.distance=jObj.optString("distance");	
			
			// The JSON key here is lowercase needtime.
			uEntry.needTime=jObj.optString("needtime");	
		
		} catch (Exception e) {
		}

	}
	@Override
	public UserCreatePushEntry getOrderEntry() {
		return uEntry;
	}

}
