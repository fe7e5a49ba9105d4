/*
 * Holds the respcode and the list of price strategies from the pricing reply; Gson fills both
 * fields.
 */
package com.lorvetia.entity;

import java.util.List;

/**
 * 计价策略应答（pinche/price 0304），Gson 解析。
 */
public class CommonPriceStrategyInfo {

	private String respcode;

	private List<PriceStrategyInfo> pricelist;

	public String getRespcode() {
		return respcode;
	}

	public List<PriceStrategyInfo> getPricelist() {
		return pricelist;
	}
}
