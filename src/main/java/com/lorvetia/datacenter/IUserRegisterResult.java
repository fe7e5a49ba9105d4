/*
 * Contract for parsing a register reply; parseData reports success before getUserLoginEntry.
 */
package com.lorvetia.datacenter;

import com.lorvetia.data.UserLoginEntry;

public interface IUserRegisterResult {
	boolean parseData(byte[] data);

	UserLoginEntry getUserLoginEntry();
}
