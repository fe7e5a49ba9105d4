/*
 * Serializable push payload for one order, holding route, passenger count, fees, payment and
 * dispatch states, with the appointment time kept as a string.
 */
package com.lorvetia.data;

import java.io.Serializable;

public class UserPushBean implements Serializable {
    public int id;                      //订单id
    /**
     * Defaults to -1 rather than 0, so an unset send type can be told apart from a send type of
     * zero.
     */
    public int sendType = -1;
    public String mFlightNo;            //航班号
    public String userId;               //用户id
    public int cityId;                  //用户订单所属城市
    public int status;                  //用车单状态
    public int appointType;
    public int payStatus;
    public int payType;
    public int ridingType;              //用车行程状态
    public int totalFee;                //订单总价(无优惠)
    public int actualFee;               //订单实际支付费用
    public int lineId;
    public int passengerNum;            //乘客人数
    public String origin;               //出发地址
    public String goal;                 //目的地址
    public String originCoordinate;     //出发地坐标
    public String goalCoordinate;       //目的地坐标
    public String appointmentTime;        //用车时间
}
