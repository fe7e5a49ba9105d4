/*
 * Contract for parsing a create-order reply into an entry read through getOrderEntry.
 */
package com.lorvetia.datacenter;

import com.lorvetia.data.UserCreateOrderEntry;

public interface IUserCreateOrderResult {
	public void parseData(byte[] data);

	public UserCreateOrderEntry getOrderEntry();
}
