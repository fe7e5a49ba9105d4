/*
 * Flat order record built on the common codes. It holds trip, route, driver, fee, payment and
 * timing fields, plus English variants of the line, origin and goal names.
 */
package com.lorvetia.data;

public class UserDepQrCodeBuildOrderEntry extends UserCommonEntry {
    public int ordertype;
    public String phone;
    public int tripId;
    public String origin;
    public String goal;
    public String originCoordinate;
    public String goalCoordinate;
    public String linename;
    public int passengerNum;
    public int lineId;
    public String drivername;
    public String platenum;
    public int totalFee;
    public int payStatus;
    public long createTime;
    public int payType;
    public int ridingtype;
    public String username;
    public int terminalphone;
    public String linename_EN;
    public int appointType;
    /**
     * Prices are doubles while totalFee and actualFee are ints, so moving values between them
     * needs an explicit conversion.
     */
    public double joinprice;
    public double joinpricediscount;
    public double onlyprice;
    public double onlyprice_discount;
    public String origin_EN;
    public String goal_EN;
    public int actualFee;
    public int cityId;
    public String areaName;

}
