package com.lorvetia.data;

import java.io.Serializable;

/**
 * Prices are doubles and createTime is a long here. UserTripOrderLineBeanItem holds the same
 * fields as ints and a String.
 */
public class UserOrderTripLineBean implements Serializable{
    public int id;                   //线路id
    public String name;              //线路名称
    public int status;               //线路状态
    public String origin;            //出发地址
    public String originCoordinate;  //出发地坐标
    public int originType;
    public String goal;              //目的地址
    public String goalCoordinate;    //目的地坐标
    public double joinPrice;         //拼车价格
    public double joinPriceDiscount; //优惠拼车价格
    public double onlyPrice;         //独享价格
    public double onlyPriceDiscount; //优惠独享价格
    public long createTime;       //创建时间
    public int cityId;               //所属城市id
    public String cityName;          //所属城市名称
}
