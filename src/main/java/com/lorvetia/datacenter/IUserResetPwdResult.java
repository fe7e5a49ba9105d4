/*
 * Contract for parsing a password-reset reply; parseData reports success before getUserPwdEntry.
 */
package com.lorvetia.datacenter;

import com.lorvetia.data.UserResetPwdEntry;

public interface IUserResetPwdResult {
	boolean parseData(byte[] data);

	UserResetPwdEntry getUserPwdEntry();
}
