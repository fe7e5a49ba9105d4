/*
 * Parses a UTF-8 JSON cancel-order reply into a UserCancleOrderEntry holding only actioncode and
 * respcode.
 */
package com.lorvetia.datacenter;

import com.lorvetia.data.UserCancleOrderEntry;

import org.json.JSONObject;

public class UserCancleOrderResult implements
		IUserCancleOrderResult {
	UserCancleOrderEntry uEntry;
	@Override
	public void parseData(byte[] data) {
		if (data == null)
			return;
		// Errors are swallowed and nothing is returned, so a caller sees failure only as null, an
		// entry from an earlier call, or one lacking respcode.
		try {
			String mStrData = new String(data, "UTF-8");
			JSONObject jObj = new JSONObject(mStrData);
			if (jObj == null)
				return;
			uEntry = new UserCancleOrderEntry();
			if (jObj.has("actioncode"))
				uEntry.actioncode = jObj.getString("actioncode");
			if (jObj.has("respcode"))
				uEntry.respcode = jObj.getInt("respcode");
		} catch (Exception e) {
		}


	}
	@Override
	public UserCancleOrderEntry getOrderEntry() {
		return uEntry;
	}

}
