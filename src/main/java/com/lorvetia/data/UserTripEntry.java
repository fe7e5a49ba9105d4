/*
 * Display row for one trip, holding line, pickup status, boarding time, driver, fare and payment
 * status, without the common codes.
 */
package com.lorvetia.data;

public class UserTripEntry {

	public String fromTo;
	public String lineName; //线路名称
	public int byBusStatus; //接机状态
	public String boardingTime; //上车时间
	public String plateNumber; //司机车牌
	public String driverName; //司机姓名
	public int faresTicket;
	public String VIPCar;
	public int paymentStatus;
}
