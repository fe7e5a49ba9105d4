/*
 * Contract for parsing an SMS reply; parseData reports success before getSmsEntry is read.
 */
package com.lorvetia.datacenter;

import com.lorvetia.data.SmsEntry;

public interface ISmsResult {

	boolean parseData(byte[] data);

	SmsEntry getSmsEntry();
}
