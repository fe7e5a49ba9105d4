/*
 * Read-only holder for one pricing rule: Gson sets the private fields from the JSON keys, and the
 * getters return them unchanged. Money is kept as doubles in yuan, and the included and empty-run
 * distances as whole kilometres. The time windows stay "HH:mm:ss" strings, so any peak or night
 * check must parse them itself.
 */
package com.lorvetia.entity;

/**
 * 一条计价策略（pricelist 的元素），Gson 解析；字段名即 JSON 键名。时间均为 "HH:mm:ss"，夜间时段跨零点。
 */
public class PriceStrategyInfo {

	private double baseprice; // 起步价（元）
	private int baseminites; // 起步价含的分钟数
	private int lengthkm; // 起步价含的公里数
	private double exclength; // 超出部分每公里（元）
	private double overminites; // 超时每分钟（元）
	private double peakprice; // 高峰期费用（元/单次）
	private String peakhour_mstart; // 早高峰开始
	private String peakhour_mend; // 早高峰结束
	private String peakhour_estart; // 晚高峰开始
	private String peakhour_eend; // 晚高峰结束
	/**
	 * With start 23:00:00 and end 06:00:00, the time 01:00:00 falls inside the window even though
	 * it is earlier than the start.
	 */
	private String nightadd_start; // 夜间开始
	private String nightadd_end; // 夜间结束（次日）
	private double nightprice; // 夜间服务费（元/单次）
	private int emptyrun; // 空驶公里数
	private double emptyrun_price; // 空驶每公里（元）
	private double slowrun_addprice; // 缓行、等候每分钟（元）

	public double getBaseprice() {
		return baseprice;
	}

	public int getBaseminites() {
		return baseminites;
	}

	public int getLengthkm() {
		return lengthkm;
	}

	public double getExclength() {
		return exclength;
	}

	public double getOverminites() {
		return overminites;
	}

	public double getPeakprice() {
		return peakprice;
	}

	public String getPeakhour_mstart() {
		return peakhour_mstart;
	}

	public String getPeakhour_mend() {
		return peakhour_mend;
	}

	public String getPeakhour_estart() {
		return peakhour_estart;
	}

	public String getPeakhour_eend() {
		return peakhour_eend;
	}

	public String getNightadd_start() {
		return nightadd_start;
	}

	public String getNightadd_end() {
		return nightadd_end;
	}

	public double getNightprice() {
		return nightprice;
	}

	public int getEmptyrun() {
		return emptyrun;
	}

	public double getEmptyrun_price() {
		return emptyrun_price;
	}

	public double getSlowrun_addprice() {
		return slowrun_addprice;
	}
}
