package com.lorvetia.data;

/**
 * orderTime and appointmentTime are Strings here, unlike the longs in UserOrderBean. tripId is an
 * int.
 */
public class UserTripOldersOldBeanEntry {
    public int id;                      //订单id
    public String userId;               //用户id
    public int lineId;                  //线路id
    public int cityId;                  //用户订单所属城市
    public int status;                  //状态
    public int ridingType;              //行程状态
    public int totalFee;                //订单总价(无优惠)
    public int actualFee;               //订单实际支付费用
    public int payType;
    public int appointType;             //派单状态
    public int passengerNum;            //乘客人数
    public int tripId;               //行程id
    public String orderTime;            //下单时间
    public  String appointmentTime;        //用车时间
}
