/*
 * Names one address and holds its longitude and latitude.
 */
package com.lorvetia.data;

public class UserfulAddressEntry {
    public String userfulAddrName;
    public double lon;//经度
    public double lat;//纬度
}
