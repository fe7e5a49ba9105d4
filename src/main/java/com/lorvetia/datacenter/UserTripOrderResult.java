/*
 * Parses the UTF-8 JSON reply listing a user's trip orders into a UserTripOlderEntry that holds
 * counts and an array of order items. The header codes are read first, and orderCount,
 * totalPageSize and the items are read only when respcode is 0. A parse error is swallowed and
 * returns false, possibly leaving uEntry partly filled.
 */
package com.lorvetia.datacenter;

import com.lorvetia.data.UserTripOlderEntry;
import com.lorvetia.data.UserTripOrdersItem;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用户行程订单（1101）。Same layout as UserCreateQrCodeOrderResult; the list items carry
 * "ordertype" in lower case and "orderStatus". parseData returns true when a reply with respcode 0
 * was read.
 */
public class UserTripOrderResult implements IUserTripOrderResult {
	UserTripOlderEntry uEntry;

	@Override
	public boolean parseData(byte[] data) {
		try {
			if (data == null)
				return false;
			String mStrData = new String(data, "UTF-8");
			JSONObject jObj = new JSONObject(mStrData);

			uEntry = new UserTripOlderEntry();
			if (jObj.has("actioncode"))
				uEntry.actioncode = jObj.getString("actioncode");
			if (jObj.has("respcode"))
				uEntry.respcode = jObj.getInt("respcode");
			if (uEntry.respcode == 0) {
				uEntry.orderCount = jObj.optInt("orderCount");
				uEntry.totalPageSize = jObj.optInt("totalPageSize");
				// With an orderCount of 0 or less, no item array is built here.
				if (uEntry.orderCount > 0) {
					// The array is sized by orderCount, not by the JSON list. For example,
					// orderCount 5 with a 3-element orderList leaves slots 3 and 4 null, and
					// elements past orderCount are ignored.
					uEntry.uOrderItem = new UserTripOrdersItem[uEntry.orderCount];
					JSONArray jSonArr = jObj.optJSONArray("orderList");
					// A missing orderList leaves every slot of the allocated array null.
					if (jSonArr != null) {
						for (int i = 0; i < uEntry.orderCount; i++) {
							JSONObject jSonObj = jSonArr.optJSONObject(i);
							if (jSonObj != null) {
								UserTripOrdersItem item = new UserTripOrdersItem();
								item.orderId = jSonObj.optInt("orderId");
								// orderStatus defaults to -1 when absent, unlike the other
								// numbers, which default to 0, so a missing status can be told
								// apart from a status of 0.
								item.orderStatus = jSonObj.optInt("orderStatus", -1);
								item.payStatus = jSonObj.optInt("payStatus");
								item.payType = jSonObj.optInt("payType");
								item.passengerNum = jSonObj.optInt("passengerNum");
								item.actualFee = jSonObj.optInt("actualFee");
								item.totalFee = jSonObj.optInt("totalFee");
								item.ridingType = jSonObj.optInt("ridingType");
								item.appointType = jSonObj.optInt("appointType");
								item.orderType = jSonObj.optInt("ordertype");

								item.userName = jSonObj.optString("userName");
								item.userPhone = jSonObj.optString("userPhone");

								item.goal = jSonObj.optString("goal");
								item.origin = jSonObj.optString("origin");

								item.goalCoordinate = jSonObj.optString("goalCoordinate");
								item.originCoordinate = jSonObj.optString("originCoordinate");
								item.appointmentTime = jSonObj.optString("appointmentTime");
								item.createTime = jSonObj.optString("createTime");
								item.areaName = jSonObj.optString("areaName");
								item.plateNumber = jSonObj.optString("plateNumber");
								item.driverName = jSonObj.optString("driverName");
								item.terminalPhone = jSonObj.optString("terminalPhone");
								uEntry.uOrderItem[i] = item;
							}
						}
					}
				}
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}

	@Override
	public UserTripOlderEntry getUserOrderEntry() {
		return uEntry;
	}

}
