/*
 * Parses the UTF-8 JSON reply to a scan into a list of order entries, plus a single entry for
 * callers that need only one. The top-level actioncode and respcode are copied into every entry.
 * parseData returns nothing, so callers learn the outcome from the entry's respcode. A null input
 * leaves both fields as they were, and a parse error is swallowed, stopping the fill part way.
 */
package com.lorvetia.datacenter;

import com.lorvetia.data.UserDepQrCodeBuildOrderEntry;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 用户扫码上下车（0105）。The reply's orderList holds the scanned order(s); the single entry is the
 * first of them, or carries only actioncode and respcode when the list is empty or the scan was
 * refused. terminalphone is not read: a phone number does not fit its int.
 */
public class UserDepQrCodeBuildOrderResult implements IUserDepQrCodeBuildOrderResult {
	UserDepQrCodeBuildOrderEntry uEntry;
	ArrayList<UserDepQrCodeBuildOrderEntry> uEntryList;

	@Override
	public void parseData(byte[] data) {
		try {
			if (data == null)
				return;
			String mStrData = new String(data, "UTF-8");
			JSONObject jObj = new JSONObject(mStrData);

			String actioncode = jObj.has("actioncode") ? jObj.getString("actioncode") : null;
			// A missing respcode reads as -1, which skips the list and yields a single entry with
			// respcode -1.
			int respcode = jObj.has("respcode") ? jObj.getInt("respcode") : -1;
			uEntryList = new ArrayList<UserDepQrCodeBuildOrderEntry>();
			if (respcode == 0) {
				JSONArray jSonArr = jObj.optJSONArray("orderList");
				// A missing orderList gives an empty list. Null elements are skipped, so list
				// positions can differ from array positions, e.g. [obj, null, obj] yields two
				// entries.
				for (int i = 0; jSonArr != null && i < jSonArr.length(); i++) {
					JSONObject jSonObj = jSonArr.optJSONObject(i);
					if (jSonObj != null) {
						UserDepQrCodeBuildOrderEntry entry = new UserDepQrCodeBuildOrderEntry();
						entry.actioncode = actioncode;
						entry.respcode = respcode;
						// Absent fields fall back to zero for numbers and to an empty string for
						// text, so a zero here can mean the field was missing.
						entry.ordertype = jSonObj.optInt("ordertype");
						entry.phone = jSonObj.optString("phone");
						entry.tripId = jSonObj.optInt("tripId");
						entry.origin = jSonObj.optString("origin");
						entry.goal = jSonObj.optString("goal");
						entry.originCoordinate = jSonObj.optString("originCoordinate");
						entry.goalCoordinate = jSonObj.optString("goalCoordinate");
						entry.passengerNum = jSonObj.optInt("passengerNum");
						entry.drivername = jSonObj.optString("drivername");
						entry.platenum = jSonObj.optString("platenum");
						entry.totalFee = jSonObj.optInt("totalFee");
						entry.payStatus = jSonObj.optInt("payStatus");
						entry.createTime = jSonObj.optLong("createTime");
						entry.payType = jSonObj.optInt("payType");
						entry.ridingtype = jSonObj.optInt("ridingtype");
						entry.username = jSonObj.optString("username");
						entry.appointType = jSonObj.optInt("appointType");
						entry.actualFee = jSonObj.optInt("actualFee");
						entry.cityId = jSonObj.optInt("cityId");
						entry.areaName = jSonObj.optString("areaName");
						uEntryList.add(entry);
					}
				}
			}
			if (uEntryList.size() > 0) {
				uEntry = uEntryList.get(0);
			} else {
				uEntry = new UserDepQrCodeBuildOrderEntry();
				uEntry.actioncode = actioncode;
				uEntry.respcode = respcode;
			}
		} catch (Exception e) {
		}
	}

	@Override
	public UserDepQrCodeBuildOrderEntry getUserDepQrCodeBuildOrderEntry() {
		return uEntry;
	}

	@Override
	public ArrayList<UserDepQrCodeBuildOrderEntry> getUserDepQrCodeBuildOrderEntryList() {
		return uEntryList;
	}

}
