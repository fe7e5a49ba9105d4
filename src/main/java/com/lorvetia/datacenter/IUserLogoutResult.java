/*
 * Contract for parsing a logout reply; parseData reports success before getUserLogoutEntry.
 */
package com.lorvetia.datacenter;

import com.lorvetia.data.UserLogoutEntry;

public interface IUserLogoutResult {
	boolean parseData(byte[] data);

	UserLogoutEntry getUserLogoutEntry();
}
