/*
 * Formats timestamps as strings: the String overloads read epoch seconds and return an empty
 * string for empty or unparsable input.
 */
package com.wy.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date时期与字符串时间转换
 * 
 */
public class TimeUtils {

	private static final String TAG = "TimeUtils";

	public static String getTime(String  currenttime) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String time = "";
		try {
			if(!TextUtils.isEmpty(currenttime)){
				// Seconds are scaled to milliseconds, e.g. "60" becomes 60000 ms, formatted in the
				// default time zone.
				time = sdf.format(new Date(Long.parseLong(currenttime) * 1000L));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return time;
	}
	
	public static String getDate(String  currenttime) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String time = "";
		try {
			if(!TextUtils.isEmpty(currenttime)){
				time = sdf.format(new Date(Long.parseLong(currenttime) * 1000L));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return time;
	}

	public static String getTime(Date date) {// 可根据需要自行截取数据显示
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return format.format(date);
	}
}
