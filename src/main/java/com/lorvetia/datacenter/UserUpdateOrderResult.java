/*
 * Turns the raw reply bytes of the order-update request into a UserUpdateOrderEntry, which callers
 * read with getUserUpdateOrderEntry after parseData has run. parseData decodes the bytes as UTF-8
 * and parses them as JSON, then copies the order fields only when respcode is 0.
 */
package com.lorvetia.datacenter;

import com.lorvetia.data.UserUpdateOrderEntry;

import org.json.JSONObject;

/**
 * 更新用户订单（1103）。On respcode 0 the reply carries the order as it stands after the update
 * (status 2 after a cancel); times are milliseconds.
 */
public class UserUpdateOrderResult implements IUserUpdateOrderResult {
	/**
	 * Null until parseData gets bytes that parse as JSON; if a later read throws, the entry stays
	 * partly filled.
	 */
	UserUpdateOrderEntry uEntry;

	@Override
	public void parseData(byte[] data) {
		try {
			// Null data returns at once and keeps any entry from an earlier call.
			if (data == null)
				return;
			String mStrData = new String(data, "UTF-8");
			JSONObject jObj = new JSONObject(mStrData);

			uEntry = new UserUpdateOrderEntry();
			if (jObj.has("actioncode"))
				uEntry.actioncode = jObj.getString("actioncode");
			if (jObj.has("respcode"))
				uEntry.respcode = jObj.getInt("respcode");
			// The opt* reads give 0 or "" for missing keys, so an absent field never throws here.
			if (uEntry.respcode == 0) {
				uEntry.id = jObj.optInt("id");
				uEntry.status = jObj.optInt("status");
				uEntry.userId = jObj.optString("userId");
				uEntry.cityId = jObj.optInt("cityId");
				uEntry.payType = jObj.optInt("payType");
				uEntry.ridingType = jObj.optInt("ridingType");
				uEntry.totalFee = jObj.optInt("totalFee");
				uEntry.actualFee = jObj.optInt("actualFee");
				uEntry.payStatus = jObj.optInt("payStatus");
				uEntry.appointType = jObj.optInt("appointType");
				uEntry.passengerNum = jObj.optInt("passengerNum");
				uEntry.userNickname = jObj.optString("userNickname");
				uEntry.userPhone = jObj.optString("userPhone");
				uEntry.plateNumber = jObj.optString("plateNumber");
				uEntry.origin = jObj.optString("origin");
				uEntry.goal = jObj.optString("goal");
				uEntry.originCoordinate = jObj.optString("originCoordinate");
				uEntry.goalCoordinate = jObj.optString("goalCoordinate");
				uEntry.orderTime = jObj.optLong("orderTime");
				uEntry.appointmentTime = jObj.optLong("appointmentTime");
			}
		} catch (Exception e) {
		}
	}

	@Override
	public UserUpdateOrderEntry getUserUpdateOrderEntry() {
		return uEntry;
	}

}
