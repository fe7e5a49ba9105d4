package com.lorvetia.data;

import java.io.Serializable;

/**
 * Fees are ints and times are longs here. tripId is a String here but an int in
 * UserTripOldersOldBeanEntry and UserUpdateOrderEntry, so convert it when copying between them.
 */
public class UserOrderBean implements Serializable {
    public int id;                      //订单id
    public String userId;               //用户id
    public String userPhone;            //用户电话
    public int carId;                   //车型id
    public int lineId;                  //行程对应线路id
    public int cityId;                  //用户订单所属城市
    public int status;                  //用车单状态
    public int ridingType;              //用车行程状态
    public int totalFee;                //订单总价(无优惠)
    public int actualFee;               //订单实际支付费用
    public int payType;
    public int payStatus;               //支付状态
    public int appointType;             //派单状态
    public int passengerNum;            //乘客人数
    public int twinsLineTag;            //是否双线行程
    public String origin;               //出发地址
    public String goal;                 //目的地址
    public String originCoordinate;     //出发地坐标
    public String goalCoordinate;       //目的地坐标
    public long orderTime;              //下单时间
    public long appointmentTime;        //用车时间
    public String tripId;               //行程id
    public String plateNumber;          //车牌
    public String userNickname;         //用户昵称

}
