/*
 * Push payload with driver, plate, distance and time held as strings, plus two Long ids that may
 * be null.
 */
package com.lorvetia.data;

public class UserCreatePushEntry extends UserCommonEntry {
	public String driverName;
	public String plateNumber;
	public String distance;
	public String needTime;
	public String terminalPhone;
    public Long tid;
    public Long hid;
}
