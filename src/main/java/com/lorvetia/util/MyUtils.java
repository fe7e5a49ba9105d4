package com.lorvetia.util;

public class MyUtils {

	/**
	 * Whether time lies in [start, end]. All three are "HH:mm:ss", so they compare as strings.
	 */
	public static boolean getInclude(String start, String end, String time) {
		return time.compareTo(start) >= 0 && time.compareTo(end) <= 0;
	}

	/**
	 * Same as getInclude for a window that may pass midnight (e.g. 23:00:00 to 次日 05:00:00):
	 * when start is after end, time is inside if it is from start to midnight or from midnight
	 * to end.
	 */
	public static boolean getIncludeE(String start, String end, String time) {
		if (start.compareTo(end) <= 0) {
			return getInclude(start, end, time);
		}
		return time.compareTo(start) >= 0 || time.compareTo(end) <= 0;
	}
}
