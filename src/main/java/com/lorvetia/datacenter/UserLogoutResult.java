/*
 * Turns the UTF-8 JSON reply to a logout into a UserLogoutEntry holding only actioncode and
 * respcode. parseData returns false on null input or a parse error and true otherwise, whatever
 * the respcode.
 */
package com.lorvetia.datacenter;

import com.lorvetia.data.UserLogoutEntry;

import org.json.JSONObject;

/**
 * Parses the logout reply (actioncode, respcode; "00" reads as 0).
 */
public class UserLogoutResult implements IUserLogoutResult {
	UserLogoutEntry uEntry;

	@Override
	public boolean parseData(byte[] data) {
		if (data == null)
			return false;
		try {
			String mStrData = new String(data, "UTF-8");
			JSONObject jObj = new JSONObject(mStrData);
			uEntry = new UserLogoutEntry();
			if (jObj.has("actioncode"))
				uEntry.actioncode = jObj.getString("actioncode");
			if (jObj.has("respcode"))
				uEntry.respcode = jObj.getInt("respcode");
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	@Override
	public UserLogoutEntry getUserLogoutEntry() {
		return uEntry;
	}

}
