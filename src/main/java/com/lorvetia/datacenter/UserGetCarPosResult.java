/*
 * Turns the UTF-8 JSON reply bytes into a UserGetCarPosEntry, reading actioncode and respcode
 * first. A parse error is swallowed, leaving the entry partly filled, or unchanged if the text is
 * not JSON at all.
 */
package com.lorvetia.datacenter;

import com.lorvetia.data.UserGetCarPosEntry;

import org.json.JSONObject;

/**
 * 车辆位置：currentCoordinate（"经度; 纬度"）和 currentAddress，只在 respcode 为 0 时读取。
 */
public class UserGetCarPosResult {
	UserGetCarPosEntry uEntry;

	public void parseData(byte[] data) {
		if (data == null)
			return;
		try {
			String mStrData = new String(data, "UTF-8");
			JSONObject jObj = new JSONObject(mStrData);
			uEntry = new UserGetCarPosEntry();
			if (jObj.has("actioncode"))
				uEntry.actioncode = jObj.getString("actioncode");
			if (jObj.has("respcode"))
				uEntry.respcode = jObj.getInt("respcode");
			if (uEntry.respcode == 0) {
				uEntry.currentCoordinate = jObj.optString("currentCoordinate");
				uEntry.currentAddress = jObj.optString("currentAddress");
			}
		} catch (Exception e) {
		}
	}

	public UserGetCarPosEntry getUserGetCarPosEntry() {
		return uEntry;
	}

}
