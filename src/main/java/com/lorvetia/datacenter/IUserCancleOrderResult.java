/*
 * Contract for parsing a cancel-order reply into an entry read through getOrderEntry.
 */
package com.lorvetia.datacenter;

import com.lorvetia.data.UserCancleOrderEntry;

public interface IUserCancleOrderResult {
	public void parseData(byte[] data);

	public UserCancleOrderEntry getOrderEntry();
}
