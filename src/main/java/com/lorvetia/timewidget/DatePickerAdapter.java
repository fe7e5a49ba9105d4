package com.lorvetia.timewidget;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期滚轮数据：共 maxDay - minDay + 1 项。调用方把第 i 项当作起始日 + (minDay + i - 1) 天，
 * 所以第 1 项为起始日 + minDay 天，第 0 项是它的前一天；文字按同样的日子显示。
 */
public class DatePickerAdapter implements TimePickerAdapter {

	private int mMinDay;
	private int mMaxDay;
	private Date mStartDate; // 起始日，为 null 时取今天

	/**
	 * @param tag 调用方的标记（如 "PickUp"），不影响显示
	 */
	public DatePickerAdapter(int minDay, int maxDay, Date startDate, String tag) {
		this.mMinDay = minDay;
		this.mMaxDay = maxDay;
		this.mStartDate = startDate;
	}

	@Override
	public int getItemsCount() {
		return mMaxDay - mMinDay + 1;
	}

	@Override
	public String getItem(int index) {
		Calendar calendar = Calendar.getInstance();
		if (mStartDate != null) {
			calendar.setTime(mStartDate);
		}
		calendar.add(Calendar.DAY_OF_YEAR, mMinDay + index - 1);
		return new SimpleDateFormat("MM月dd日 EEE", Locale.CHINA).format(calendar.getTime());
	}
}
