package com.bellalor.jiatingfubao.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date helpers for the medication reminder times. A text that does not parse gives null.
 */
public class DateUtill {

	/**
	 * "7:30" or "07:30" to a Date holding that time of day.
	 */
	public static Date stringToDateByHM(String hm) {
		return parse("H:mm", hm);
	}

	/**
	 * "2017-03-01 9:59:00" to a Date.
	 */
	public static Date stringToDateByAll(String all) {
		return parse("yyyy-MM-dd H:mm:ss", all);
	}

	/**
	 * The time of day as "HH:mm", e.g. "07:30".
	 */
	public static String getStringHM(Date date) {
		return date == null ? "" : new SimpleDateFormat("HH:mm").format(date);
	}

	/**
	 * The day as "yyyy-MM-dd".
	 */
	public static String getStringMonthDate(Date date) {
		return date == null ? "" : new SimpleDateFormat("yyyy-MM-dd").format(date);
	}

	/**
	 * The date moved on by the given number of hours.
	 */
	public static Date getShiOneDate(Date date, int hours) {
		if (date == null) {
			return null;
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.add(Calendar.HOUR_OF_DAY, hours);
		return cal.getTime();
	}

	private static Date parse(String pattern, String text) {
		if (text == null || text.trim().length() == 0) {
			return null;
		}
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		format.setLenient(false);
		try {
			return format.parse(text.trim());
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}
}
