/*
 * Contract for parsing a login reply; parseData reports success before getUserLoginEntry.
 */
package com.lorvetia.datacenter;

import com.lorvetia.data.UserLoginEntry;

public interface IUserLoginResult {
	boolean parseData(byte[] data);

	UserLoginEntry getUserLoginEntry();
}
