/*
 * Contract for parsing an update-order reply into an entry read through getUserUpdateOrderEntry.
 */
package com.lorvetia.datacenter;

import com.lorvetia.data.UserUpdateOrderEntry;

public interface IUserUpdateOrderResult {
	public void parseData(byte[] data);

	public UserUpdateOrderEntry getUserUpdateOrderEntry();
}
