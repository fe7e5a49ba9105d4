/*
 * Feeds quarter-hour labels to a picker wheel, counting minValue..maxValue inclusively and scaling
 * each value by 15 before formatting.
 */
package com.lorvetia.timewidget;

/**
 * 分钟滚轮数据：第 i 项为 (minValue + i) * 15 分钟，如 (0, 3, "%02d") 为 00、15、30、45。
 */
public class MinutePickerAdapter implements TimePickerAdapter {

	private int mMinValue;
	private int mMaxValue;
	private String mFormat;

	public MinutePickerAdapter(int minValue, int maxValue, String format) {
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
		// minValue 1 and index 2 give (1 + 2) * 15 = 45.
		return String.format(mFormat, (mMinValue + index) * 15);
	}
}
