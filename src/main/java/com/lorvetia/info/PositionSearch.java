/*
 * Mutable holder for a single place name taken from a place search result.
 */
package com.lorvetia.info;

/**
 * 地点搜索结果中的位置名称。
 * 
 */
public class PositionSearch {

	private String positionName; // 位置名称。

	public String getPositionName() {
		return positionName;
	}

	public void setPositionName(String positionName) {
		this.positionName = positionName;
	}
}
