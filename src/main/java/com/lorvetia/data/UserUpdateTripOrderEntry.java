/*
 * Serializable trip order update that does not extend UserCommonEntry. It keeps start and end
 * positions as separate longitude and latitude doubles, and fees as doubles.
 */
package com.lorvetia.data;

import java.io.Serializable;

public class UserUpdateTripOrderEntry implements Serializable {
    public String sid;
    public String userId;
    public String tripId;
    public int orderId;
    public int payType;
    public double actualFee; // 待支付费用
    public double totalFee; //待支付费用
    public String goal;
    public int appointType; // 派单状态
    public long appointmentTime; // 用车时间
    public double endLon;
    public double endLat;
    public double startLon;
    public double startLat;
    public int passengerNum;
    public String origin;
    public int lineId;
    
}
