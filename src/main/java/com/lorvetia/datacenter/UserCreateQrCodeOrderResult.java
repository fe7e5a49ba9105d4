/*
 * Parses a UTF-8 JSON QR-code order reply into a UserTripOlderEntry. After actioncode and
 * respcode, orderCount and totalPageSize are read only when respcode is 0, and orderCount then
 * sets the length of uOrderItem. Each orderList element at the same index fills one
 * UserTripOrdersItem through opt getters. Exceptions are swallowed, so getOrderEntry may return
 * null, an entry from an earlier call, or one filled only up to the failing step.
 */
package com.lorvetia.datacenter;

import com.lorvetia.data.UserTripOlderEntry;
import com.lorvetia.data.UserTripOrdersItem;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserCreateQrCodeOrderResult implements
		IUserCreateQrCodeOrderResult {
	UserTripOlderEntry uEntry;

	@Override
	public void parseData(byte[] data) {
		try {
			if (data == null)
				return;
			String mStrData = new String(data, "UTF-8");
			JSONObject jObj = new JSONObject(mStrData);
			if (jObj == null) return;

			uEntry = new UserTripOlderEntry();
			if (jObj.has("actioncode"))
				uEntry.actioncode = jObj.getString("actioncode");
			if (jObj.has("respcode"))
				uEntry.respcode = jObj.getInt("respcode");
			if(uEntry.respcode == 0){
				uEntry.orderCount = jObj.optInt("orderCount");
				// totalPageSize is stored but does not affect how many items are parsed.
				uEntry.totalPageSize =jObj.optInt("totalPageSize");
				if (uEntry.orderCount> 0) {
					// optInt gives 0 for a missing orderCount, and then the array is never created
					// and no items are read.
					uEntry.uOrderItem=new UserTripOrdersItem[uEntry.orderCount];
					JSONArray jSonArr = jObj.optJSONArray("orderList");
					if (jSonArr != null) {
						// Loops to orderCount, not the JSON array length; with orderCount 3 and
						// two elements, index 2 gets null from optJSONObject and its slot stays
						// null.
						for (int i = 0; i < uEntry.orderCount; i++) {
							JSONObject jSonObj = jSonArr.optJSONObject(i);
							if (jSonObj != null) {
								uEntry.uOrderItem[i]=new UserTripOrdersItem();
								uEntry.uOrderItem[i].orderId = jSonObj.optInt("orderId");
								uEntry.uOrderItem[i].payStatus = jSonObj.optInt("payStatus");
								uEntry.uOrderItem[i].payType = jSonObj.optInt("payType");
								uEntry.uOrderItem[i].passengerNum = jSonObj.optInt("passengerNum");
								// optInt drops the fraction of a fee, so 12.5 arrives as 12, and a
								// missing fee becomes 0.
								uEntry.uOrderItem[i].actualFee = jSonObj.optInt("actualFee");
								uEntry.uOrderItem[i].totalFee = jSonObj.optInt("totalFee");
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
	public UserTripOlderEntry getOrderEntry() {
		return uEntry;
	}

}
