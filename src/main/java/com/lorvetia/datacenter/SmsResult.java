/*
 * Parses a UTF-8 JSON SMS reply into a new SmsEntry, copying each of actioncode, respcode,
 * identifyCode, desc and expiryDate that is present. parseData returns false for null input or any
 * parse or type error and true otherwise. A fresh entry replaces the old one only once the JSON
 * text itself parses.
 */
package com.lorvetia.datacenter;

import com.lorvetia.data.SmsEntry;

import org.json.JSONObject;

public class SmsResult implements ISmsResult {
	SmsEntry sEntry;

	@Override
	public boolean parseData(byte[] data) {
		if (data == null)
			return false;
		try {

			String mStrData = new String(data, "UTF-8");
			JSONObject jObj = new JSONObject(mStrData);
			if (jObj == null)
				return false;
			sEntry = new SmsEntry();
			if (jObj.has("actioncode"))
				sEntry.actioncode = jObj.getString("actioncode");
			if (jObj.has("respcode"))
				sEntry.respcode = jObj.getInt("respcode");
			// getInt throws when the value cannot be read as an int, which makes parseData return
			// false.
			if (jObj.has("identifyCode"))
				sEntry.identifycode = jObj.getInt("identifyCode");
			if (jObj.has("desc"))
				sEntry.desc = jObj.getString("desc");
			if (jObj.has("expiryDate"))
				sEntry.expirydate = jObj.getInt("expiryDate");

		} catch (Exception e) {
			return false;
		}
		return true;
	}

	@Override
	public SmsEntry getSmsEntry() {
		return sEntry;
	}

}
