/*
 * Plain serializable bean for one order in the order list. The instance fields are set through
 * setters, and most of them are read back through getters. The numeric codes follow the meanings
 * given in the class comment. The times are kept as strings here.
 */
package com.lorvetia.info;

import java.io.Serializable;

/**
 * 订单列表（pinche/order 1101）中的一条订单。
 * orderStatus：2 已取消，3 已结算，4 计费中，5 违约；orderType：0 接送机，1 半日租，2 日租，6 点对点，其他 热门线路。
 */
public class UserOrder implements Serializable {

	/**
	 * If this value changes, objects serialized under the old value fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	private int orderID;
	private int appointType; // 1 预约
	private int payStatus; // 0 未支付
	private int payType; // 1 支付宝，2 微信，3 现金
	private String createTime;
	/**
	 * A string here, while the order-update reply carries the same time as a millisecond long.
	 */
	private String appointmentTime;
	private String startPoint;
	private String endPoint;
	private String startPointCoordinate;
	private int ridingType;
	private int carpoolNumber;
	/**
	 * Both fee fields are ints, so they cannot hold a fractional amount.
	 */
	private int actualFee;
	private int totalFee;
	private int orderStatus;
	/**
	 * Any value other than 0, 1, 2 and 6 counts as a popular route, so 3, 4 and 5 all fall into
	 * that case.
	 */
	private int orderType;
	private String plateNumber;
	private String driverName;
	private String driverPhone;

	public int getOrderID() {
		return orderID;
	}

	public void setOrderID(int orderID) {
		this.orderID = orderID;
	}

	public int getAppointType() {
		return appointType;
	}

	public void setAppointType(int appointType) {
		this.appointType = appointType;
	}

	public int getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(int payStatus) {
		this.payStatus = payStatus;
	}

	public int getPayType() {
		return payType;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getAppointmentTime() {
		return appointmentTime;
	}

	public void setAppointmentTime(String appointmentTime) {
		this.appointmentTime = appointmentTime;
	}

	public String getStartPoint() {
		return startPoint;
	}

	public void setStartPoint(String startPoint) {
		this.startPoint = startPoint;
	}

	public String getEndPoint() {
		return endPoint;
	}

	public void setEndPoint(String endPoint) {
		this.endPoint = endPoint;
	}

	public void setStartPointCoordinate(String startPointCoordinate) {
		this.startPointCoordinate = startPointCoordinate;
	}

	public void setRidingType(int ridingType) {
		this.ridingType = ridingType;
	}

	public void setCarpoolNumber(int carpoolNumber) {
		this.carpoolNumber = carpoolNumber;
	}

	public int getActualFee() {
		return actualFee;
	}

	public void setActualFee(int actualFee) {
		this.actualFee = actualFee;
	}

	public int getTotalFee() {
		return totalFee;
	}

	public void setTotalFee(int totalFee) {
		this.totalFee = totalFee;
	}

	public int getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}

	public int getOrderType() {
		return orderType;
	}

	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}

	public String getPlateNumber() {
		return plateNumber;
	}

	public void setPlateNumber(String plateNumber) {
		this.plateNumber = plateNumber;
	}

	public String getDriverName() {
		return driverName;
	}

	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}

	public String getDriverPhone() {
		return driverPhone;
	}

	public void setDriverPhone(String driverPhone) {
		this.driverPhone = driverPhone;
	}
}
