/*
 * Feeds plain numbers to a picker wheel, counting minValue..maxValue inclusively and formatting
 * minValue + index.
 */
package com.lorvetia.timewidget;

/**
 * 数字滚轮数据：minValue..maxValue，按 format 格式化（如小时 "%02d"）。
 */
public class NumericTimePickerAdapter implements TimePickerAdapter {

	private int mMinValue;
	private int mMaxValue;
	private String mFormat;

	public NumericTimePickerAdapter(int minValue, int maxValue, String format) {
		this.mMinValue = minValue;
		this.mMaxValue = maxValue;
		this.mFormat = format;
	}

	@Override
	public int getItemsCount() {
		return mMaxValue - mMinValue + 1;
	}

	@Override
	public String getItem(int index) {
		// minValue 0 and index 5 with "%02d" give "05"; the index is not range-checked here.
		return String.format(mFormat, mMinValue + index);
	}
}
