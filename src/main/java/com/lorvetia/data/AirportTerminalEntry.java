/*
 * Names one airport terminal and holds its longitude and latitude.
 */
package com.lorvetia.data;

public class AirportTerminalEntry {
	public String aPterminalName;
	public double lon;//经度
	public double lat;//纬度
}
