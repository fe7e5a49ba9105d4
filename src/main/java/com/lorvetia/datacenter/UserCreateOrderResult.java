/*
 * Parses a UTF-8 JSON create-order reply into a UserCreateOrderEntry. After actioncode and
 * respcode, the order list is read only when respcode is 0: orderCount sets the length of
 * uOrderItem, and each orderList element at the same index fills one UserTripOrdersItem through
 * opt getters. Exceptions are swallowed, so getOrderEntry may return null, an entry from an
 * earlier call, or one filled only up to the failing step.
 */
package com.lorvetia.datacenter;

import com.lorvetia.data.UserCreateOrderEntry;
import com.lorvetia.data.UserTripOrdersItem;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserCreateOrderResult implements IUserCreateOrderResult {
	UserCreateOrderEntry uEntry;

	@Override
	public void parseData(byte[] data) {
		try {
			if (data == null)
				return;
			String mStrData = new String(data, "UTF-8");
			JSONObject jObj = new JSONObject(mStrData);
			if (jObj == null) return;

			uEntry = new UserCreateOrderEntry();
			if (jObj.has("actioncode"))
				uEntry.actioncode = jObj.getString("actioncode");
			if (jObj.has("respcode"))
				uEntry.respcode = jObj.getInt("respcode");
			// Any other respcode leaves orderCount and uOrderItem as a new UserCreateOrderEntry
			// holds them.
			if(uEntry.respcode == 0){
				uEntry.orderCount = jObj.optInt("orderCount");
			
				if (uEntry.orderCount> 0) {
					// The length comes from orderCount rather than from the JSON array, and optInt
					// gives 0 for a missing orderCount, so then no items are read.
					uEntry.uOrderItem=new UserTripOrdersItem[uEntry.orderCount];
					JSONArray jSonArr = jObj.optJSONArray("orderList");
					if (jSonArr != null) {
						// If orderList is shorter than orderCount, optJSONObject returns null for
						// the extra indexes and those slots stay null; with orderCount 3 and two
						// elements, items 0 and 1 are filled and index 2 is null. Elements beyond
						// orderCount are ignored.
						for (int i = 0; i < uEntry.orderCount; i++) {
							JSONObject jSonObj = jSonArr.optJSONObject(i);
							if (jSonObj != null) {
								uEntry.uOrderItem[i]=new UserTripOrdersItem();
								uEntry.uOrderItem[i].orderId = jSonObj.optInt("orderId");
								uEntry.uOrderItem[i].payStatus = jSonObj.optInt("payStatus");
								uEntry.uOrderItem[i].payType = jSonObj.optInt("payType");
								uEntry.uOrderItem[i].passengerNum = jSonObj.optInt("passengerNum");
								// Fees are read as doubles, and optDouble yields NaN for a missing
								// key.
								uEntry.uOrderItem[i].actualFee = jSonObj.optDouble("actualFee");
								uEntry.uOrderItem[i].totalFee = jSonObj.optDouble("totalFee");
								uEntry.uOrderItem[i].ridingType = jSonObj.optInt("ridingType");
								uEntry.uOrderItem[i].appointType = jSonObj.optInt("appointType");
								uEntry.uOrderItem[i].orderType = jSonObj.optInt("orderType");
							
								
								// optString turns a missing key into an empty string, not null.
								uEntry.uOrderItem[i].userName = jSonObj.optString("userName");
								uEntry.uOrderItem[i].userPhone = jSonObj.optString("userPhone");
								
								
								uEntry.uOrderItem[i].goal = jSonObj.optString("goal");
								uEntry.uOrderItem[i].origin = jSonObj.optString("origin");
						
							
								uEntry.uOrderItem[i].goalCoordinate = jSonObj.optString("goalCoordinate");
								uEntry.uOrderItem[i].originCoordinate = jSonObj.optString("originCoordinate");
								uEntry.uOrderItem[i].appointmentTime = jSonObj.optString("appointmentTime");
								uEntry.uOrderItem[i].createTime = jSonObj.optString("createTime");
								uEntry.uOrderItem[i].areaName = jSonObj.optString("areaName");					
								uEntry.uOrderItem[i].plateNumber = jSonObj.optString("plateNumber");
								uEntry.uOrderItem[i].driverName = jSonObj.optString("driverName");
								uEntry.uOrderItem[i].terminalPhone = jSonObj.optString("terminalPhone");
								
								
							}

						}
					}
				}
			}
		} catch (Exception e) {
		}

	}

	@Override
	public UserCreateOrderEntry getOrderEntry() {

		return uEntry;
	}

}
