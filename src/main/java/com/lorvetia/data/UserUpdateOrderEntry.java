/*
 * Order update carrying the common codes plus ids, fees, payment and dispatch state, route text
 * and coordinates, with order and appointment times stored as longs.
 */
package com.lorvetia.data;

public class UserUpdateOrderEntry extends UserCommonEntry {
    /**
     * Unlike the other ids here, the car id is a String.
     */
    public String carId; //车型id
    public String userId;               //用户id
    public int id;                      //订单id
    public int cityId;                  //用户订单所属城市
    public int lineId;                  //线路id
    public int payType;
    public int ridingType;              //行程状态
    public int totalFee;                //订单总价(无优惠)
    public int actualFee;               //订单实际支付费用
    public int payStatus;               //支付状态
    public int appointType;
    public int passengerNum;
    public String userNickname;
    public int tripId;
    public String userPhone;
    public int status;
    public String plateNumber;
    public String origin;
    public long orderTime;
    public String goal;
    public String originCoordinate;
    public String goalCoordinate;
    public long appointmentTime;


}
