/*
 * Contract for turning a raw ad reply into an AdEntry: parseData, then getAdEntry.
 */
package com.lorvetia.datacenter;

import com.lorvetia.data.AdEntry;

public interface IAdResult {
	 public void parseData(byte[] data);
	 public AdEntry getAdEntry();
}
