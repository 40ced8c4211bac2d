/*
 * Adds date, time, age and null-text helpers on top of com.wy.utils.StringUtils. Each method
 * builds its own SimpleDateFormat, so they share no state. Parse failures are printed and turned
 * into a fallback value instead of being thrown.
 */
package com.bellalor.jiatingfubao.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/***
 * 字符串工具类
 */
public class StringUtils extends com.wy.utils.StringUtils {

	public static String getFilterData(String sourceStr) {
		if (sourceStr == null) {
			return "";
		}
		// Removes the text null wherever it occurs, even inside words, e.g. nullable becomes able.
		String afterReplaceStr = sourceStr.replace("null", "");
		return afterReplaceStr;
	}

	/**
	 * 获取短日期比较后的内容
	 * 
	 * yyyy-MM-dd (今天、昨天、明天、后天)
	 * 
	 * @param date
	 * @return
	 */
	public static String getFriendlyDate(String date) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Calendar c1 = Calendar.getInstance();
			c1.setTime(sdf.parse(date));
			Calendar c2 = Calendar.getInstance();
			c2.setTime(new Date());
			// Only dates in the current year and month get a label, so a date in the previous
			// month comes back unchanged. The label comes from today's day of month minus the
			// date's day of month, e.g. 1 means yesterday.
			if (c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
					&& c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH)) {
				int result = c2.get(Calendar.DAY_OF_MONTH)
						- c1.get(Calendar.DAY_OF_MONTH);
				if (result == 0) {
					date = "今天";
				} else if (1 == result) {
					date = "昨天";
				} else if (-1 == result) {
					date = "明天";
				} else if (-2 == result) {
					date = "后天";
				}
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Unparseable input is also returned unchanged.
		return date;
	}

	/**
	 * 获取时间比较后的内容
	 * 
	 * HH:mm:ss (凌晨、早上、上午、中午、下午、傍晚、晚上)
	 * 
	 * @param time
	 * @return
	 */
	public static String getFriendlyTime(String time) {
		StringBuffer sb = new StringBuffer();
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
		try {
			Date date1 = sdf.parse(time);
			Calendar c1 = Calendar.getInstance();
			c1.setTime(date1);
			Date date2 = sdf.parse("00:00:00");
			Calendar c2 = Calendar.getInstance();
			c2.setTime(date2);
			// Both values are parsed with the same format onto the same day, so the difference is
			// milliseconds since midnight. Example: 07:30:00 gives 27000000, which falls in the
			// second band.
			long mill = c1.getTimeInMillis() - c2.getTimeInMillis();
			if (mill <= 21599000L) { // 凌晨(0:00-5:59:59)
				sb.append("凌晨");
			} else if (mill > 21599000L
					&& mill <= 32399000L) { // 早上(5:59:59-8:59:59)
				sb.append("早上");
			} else if (mill > 32399000L
					&& mill <= 39599000L) { // 上午(8:59:59-10:59:59)
				sb.append("上午");
			} else if (mill > 39599000L
					&& mill <= 50399000L) { // 中午(10:59:59-13:59:59)
				sb.append("中午");
			} else if (mill > 50399000L
					&& mill <= 61199000L) { // 下午(13:59:59-16:59:59)
				sb.append("下午");
			} else if (mill > 61199000L
					&& mill <= 71999000L) { // 傍晚(16:59:59-19:59:59)
				sb.append("傍晚");
			} else if (mill > 71999000L
					&& mill <= 86399000L) { // 晚上(19:59:59-23:59:59)
				sb.append("晚上");
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Returns an empty string when parsing fails or no band matches.
		return sb.toString();
	}

	/**
	 * 根据出生日期计算年龄
	 * 
	 * @param dateOfBirth
	 * @return
	 */
	public static int getAge(Date dateOfBirth) {
		int age = 0;
		Calendar born = Calendar.getInstance();
		Calendar now = Calendar.getInstance();
		if (dateOfBirth != null) {
			now.setTime(new Date());
			born.setTime(dateOfBirth);
			if (born.after(now)) {
			}
			age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
			// One year less if this year's birthday, by month and day, has not come yet. A null
			// birth date gives 0.
			if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH)
					|| (now.get(Calendar.MONTH) == born.get(Calendar.MONTH)
					&& now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) {
				age -= 1;
			}
		}
		return age;
	}

}
