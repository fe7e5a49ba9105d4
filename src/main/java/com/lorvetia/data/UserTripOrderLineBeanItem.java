package com.lorvetia.data;

/**
 * Same line fields as UserOrderTripLineBean, but prices are ints here and createTime is a String.
 */
public class UserTripOrderLineBeanItem {
    public int id;                   //线路id
    public String origin;            //出发地址
    public String originCoordinate;  //出发地坐标
    public int originType;
    public String goal;              //目的地址
    public String goalCoordinate;    //目的地坐标
    public int joinPrice;            //拼车价格
    public int joinPriceDiscount;    //优惠拼车价格
    public int onlyPrice;            //独享价格
    public int onlyPriceDiscount;    //优惠独享价格
    public String createTime;
    public int cityId;               //所属城市id
    public int status;               //线路状态
    public String cityName;          //所属城市名称
    public String name;              //线路名称
}
