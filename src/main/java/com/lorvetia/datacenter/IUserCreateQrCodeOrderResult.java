/*
 * Contract for parsing a QR-code order reply into a UserTripOlderEntry after parseData.
 */
package com.lorvetia.datacenter;

import com.lorvetia.data.UserTripOlderEntry;

public interface IUserCreateQrCodeOrderResult {
	public void parseData(byte[] data);

	public UserTripOlderEntry getOrderEntry();
}
