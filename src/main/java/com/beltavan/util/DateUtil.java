/*
 * Lists the current week's dates by moving a calendar to Monday and stepping forward one day at a
 * time.
 */
package com.beltavan.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateUtil {
	/**
	 * The seven days of the current week, Monday first, in the given pattern.
	 */
	public static String[] getThisWeek(String pattern) {
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		Calendar calendar = Calendar.getInstance();
		// With Monday as first day, setting DAY_OF_WEEK to Monday lands on this week's Monday even
		// on a Sunday, six days back, instead of the following day.
		calendar.setFirstDayOfWeek(Calendar.MONDAY);
		calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		String[] days = new String[7];
		for (int i = 0; i < 7; i++) {
			days[i] = format.format(calendar.getTime());
			calendar.add(Calendar.DATE, 1);
		}
		return days;
	}
}
