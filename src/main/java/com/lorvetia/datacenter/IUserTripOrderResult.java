/*
 * Contract for parsing a trip-order reply; parseData reports success before getUserOrderEntry.
 */
package com.lorvetia.datacenter;

import com.lorvetia.data.UserTripOlderEntry;

public interface IUserTripOrderResult {
	boolean parseData(byte[] data);

	UserTripOlderEntry getUserOrderEntry();
}
