package com.lorvetia.timewidget;

/**
 * 时间滚轮的数据源：DatePickerAdapter、NumericTimePickerAdapter、MinutePickerAdapter 共用。
 */
public interface TimePickerAdapter {

	/** 项数 */
	int getItemsCount();

	/** 第 index 项的文字 */
	String getItem(int index);
}
