/*
 * Converts date strings between fixed patterns, names weekdays and relative days, and parses text
 * to epoch milliseconds. Every method shares the five static SimpleDateFormat instances, so their
 * patterns and default time zone apply throughout. The three format methods return "-" for null,
 * empty or literal "null" input. When parsing fails, they fall back to a prefix of the raw text,
 * and the parse methods return 0.
 */
package com.pingan.wanlitong.util;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具类
 * 
 */
@SuppressLint("SimpleDateFormat")
public final class DateUtil {
	private static final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");

	private static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss.S");

	private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

	private static final SimpleDateFormat minuteFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm");

	private static final SimpleDateFormat secondFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	// daily
	public static String formatDate(String dateStr) {
		String ret = "-";

		if (dateStr != null && !dateStr.equals("") && !dateStr.equals("null")) {
			try {
				Date date = dateTimeFormat.parse(dateStr);
				ret = dayFormat.format(date);
			} catch (Exception ex) {
				ex.printStackTrace();
				int len = dateStr.length();
				int maxLen = 10;
				// The fallback keeps at most 10 characters, the length of a yyyy-MM-dd value;
				// shorter input is returned whole.
				ret = dateStr.substring(0, len > maxLen ? maxLen : len);
			}
		}

		return ret;
	}

	public static String formatDateFromDateTime(String dateStr) {
		String ret = "-";

		if (dateStr != null && !dateStr.equals("") && !dateStr.equals("null")) {
			try {
				// This expects the seconds pattern with no fractional part, unlike formatDate,
				// which needs the ".S" suffix.
				Date date = secondFormat.parse(dateStr);
				ret = dayFormat.format(date);
			} catch (Exception ex) {
				ex.printStackTrace();
				int len = dateStr.length();
				int maxLen = 10;
				ret = dateStr.substring(0, len > maxLen ? maxLen : len);
			}
		}

		return ret;
	}

	/**
	 * 格式化日期时间至分钟
	 * 
	 * @param dateStr
	 *            日期字符串
	 * 
	 * @return 返回格式为yyyy-MM-dd HH:mm
	 */
	public static String formatDateToMinute(String dateStr) {
		String ret = "-";

		if (dateStr != null && !dateStr.equals("") && !dateStr.equals("null")) {
			try {
				Date date = secondFormat.parse(dateStr);
				ret = minuteFormat.format(date);
			} catch (Exception ex) {
				ex.printStackTrace();
				int len = dateStr.length();
				// 16 is the length of a yyyy-MM-dd HH:mm value.
				int maxLen = 16;
				ret = dateStr.substring(0, len > maxLen ? maxLen : len);
			}
		}

		return ret;
	}

	/**
	 * 
	 * @param date
	 *            日期
	 * @return 星期几
	 */
	public static String weekdayName(Date date) {
		String[] weekNames = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes the array
		// starting at 星期日.
		int index = cal.get(Calendar.DAY_OF_WEEK) - 1;
		return weekNames[index];
	}

	/**
	 * 将标准日期字符串转换成UTC时间
	 * 
	 * @param date
	 *            日期字符串
	 * @return UTC时间（精确至毫秒）
	 */
	public static long parseDateTime(String date) {
		long result = 0;

		try {
			// Text that doesn't match the pattern lands in the catch and returns 0, which can't be
			// told apart from the epoch itself.
			result = secondFormat.parse(date).getTime();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return result;
	}

	/**
	 * 将标准日期字符串转换成UTC时间
	 * 
	 * @param date
	 *            日期字符串
	 * @return UTC时间（精确至毫秒）
	 */
	public static long parseDate(String date) {
		long result = 0;

		try {
			result = dayFormat.parse(date).getTime();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return result;
	}

	/**
	 * 格式化当前日期时间
	 * 
	 * @return 标准日期时间字符串
	 */
	public static String currentDateTime() {
		String date = null;

		try {
			// Null only if formatting throws.
			date = secondFormat.format(new Date());
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return date;
	}

	public final static String formatRelativeTime(long utcTime) {
		Date date = new Date(utcTime);
		// Both day counts are whole 86,400,000 ms periods since the epoch, shifted by the zone
		// offset of the printed time, so day boundaries fall at local midnight.
		long now = System.currentTimeMillis();
		long daysOld = (utcTime + timeFormat.getTimeZone().getOffset(utcTime)) / 86400L / 1000L;
		long today = (now + timeFormat.getTimeZone().getOffset(now)) / 86400000L;

		// Differences of -1 and -2 pick the yesterday and day-before labels; older days and any
		// later day fall back to the full minute format.
		return (daysOld == today ? "今天 " + timeFormat.format(date) : (daysOld
				- today == -1 ? "昨天 " + timeFormat.format(date) : daysOld - today == -2 ? "前天 "
				+ timeFormat.format(date) : minuteFormat.format(date)));

	}

}
