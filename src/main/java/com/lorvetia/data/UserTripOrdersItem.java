/*
 * Serializable row for one trip order, holding route, driver, fee and payment fields, with times
 * kept as strings and fees as doubles.
 */
package com.lorvetia.data;

import java.io.Serializable;

public class UserTripOrdersItem implements Serializable {
    public int orderId;
    public int orderType;
    /**
     * Starts at -1, so an order whose status was never set stands apart from status 0.
     */
    public int orderStatus = -1;
    public String origin;
    public String areaName;
    public String goal;
    public String originCoordinate;
    public String goalCoordinate;
    public int passengerNum;
    public String plateNumber;
    public String driverName;

    public String createTime;

    public int appointType;
    public String appointmentTime;

    public int payType;
    public int payStatus;
    public double actualFee;
    public double totalFee;
    public int ridingType;

    public String userName;
    public String userPhone;
    public String terminalPhone;
    public int showStatus = 0;
}
