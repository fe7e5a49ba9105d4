/*
 * Gson-filled reply to the booking request; only respcode is read.
 */
package com.lorvetia.info;

/**
 * 预约下单（pinche/order 1102）的应答，Gson 解析。
 */
public class Appointment {

	private String respcode;

	public String getRespcode() {
		return respcode;
	}
}
