/*
 * Contract for parsing a reply that yields both a single UserDepQrCodeBuildOrderEntry and a list
 * of them, each read after parseData.
 */
package com.lorvetia.datacenter;

import com.lorvetia.data.UserDepQrCodeBuildOrderEntry;

import java.util.ArrayList;

public interface IUserDepQrCodeBuildOrderResult {
	public void parseData(byte[] data);

	public UserDepQrCodeBuildOrderEntry getUserDepQrCodeBuildOrderEntry();
	
	public ArrayList<UserDepQrCodeBuildOrderEntry> getUserDepQrCodeBuildOrderEntryList();
}
