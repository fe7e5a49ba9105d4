/*
 * Contract for parsing an editor reply; parseData reports success before getUserLoginEntry.
 */
package com.lorvetia.datacenter;

import com.lorvetia.data.UserLoginEntry;

public interface IUserEditorResult {
	boolean parseData(byte[] data);

	UserLoginEntry getUserLoginEntry();
}
