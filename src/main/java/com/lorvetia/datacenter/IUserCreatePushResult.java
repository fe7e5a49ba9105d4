/*
 * Contract for parsing a push reply into an entry read through getOrderEntry.
 */
package com.lorvetia.datacenter;

import com.lorvetia.data.UserCreatePushEntry;

public interface IUserCreatePushResult {
	public void parseData(byte[] data);

	public UserCreatePushEntry getOrderEntry();
}
