/*
 * Turns the UTF-8 JSON reply bytes into a UserLoginEntry, copying each known key only when it is
 * present.
 */
package com.lorvetia.datacenter;

import com.lorvetia.data.UserLoginEntry;

import org.json.JSONObject;

/**
 * Parses the login reply into a UserLoginEntry, as data.UserEditorResult does. Keys missing from
 * the JSON leave the entry's default values; respcode "00" reads as 0.
 */
public class UserLoginResult implements IUserLoginResult {

	UserLoginEntry uEntry;

	/**
	 * Returns false for null input, for text that is not JSON, or when a key holds a value of the
	 * wrong type. true means only that parsing got through, so callers still check respcode, as
	 * the login screen does. After a failure, uEntry may hold a partly filled entry.
	 */
	@Override
	public boolean parseData(byte[] data) {
		if (data == null)
			return false;
		try {
			String mStrData = new String(data, "UTF-8");
			JSONObject jObj = new JSONObject(mStrData);
			uEntry = new UserLoginEntry();
			if (jObj.has("actioncode"))
				uEntry.actioncode = jObj.getString("actioncode");
			if (jObj.has("respcode"))
				uEntry.respcode = jObj.getInt("respcode");
			if (jObj.has("userid"))
				uEntry.userid = jObj.getString("userid");
			if (jObj.has("phone"))
				uEntry.phone = jObj.getString("phone");
			if (jObj.has("nickname"))
				uEntry.nickname = jObj.getString("nickname");
			if (jObj.has("sex"))
				uEntry.sex = jObj.getInt("sex");
			if (jObj.has("iconurl"))
				uEntry.iconurl = jObj.getString("iconurl");
			if (jObj.has("imei"))
				uEntry.imei = jObj.getString("imei");
			if (jObj.has("sid"))
				uEntry.sid = jObj.getString("sid");
			if (jObj.has("pwd"))
				uEntry.pwd = jObj.getString("pwd");
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	@Override
	public UserLoginEntry getUserLoginEntry() {
		return uEntry;
	}

}
