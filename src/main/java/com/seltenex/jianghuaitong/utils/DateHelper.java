/*
 * Formats the current time in fixed patterns and converts date strings. Input is recognised by
 * regexes that need a year starting with 20 and accept any single character as separator; the
 * separators found at fixed indexes are then built into a SimpleDateFormat pattern, so dot-, dash-
 * or otherwise separated strings all parse. getBusinessTimeSpace yields a day-hour-minute span for
 * two timestamps or an inclusive day count for two dates.
 */
package com.seltenex.jianghuaitong.utils;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

public class DateHelper {
	
	/**
	 * @description 获取当前日期(yyyy年MM月dd日)
	 * @return
	 */
	public static String getCurrentDate(){
		// Each getter formats the current instant with the default locale and time zone.
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
		return sdf.format(date);
	}
	
	public static String getCurrentMonth(){
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
		return sdf.format(date);
	}
	/**
	 * @description 获取当前日期(yyyy.MM.dd)
	 * @return
	 */
	public static String getDotSplitDate(){
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
		return sdf.format(date);
	}
	/**
	 * @description 获取当前日期(yyyy-MM-dd)
	 * @return
	 */
	public static String getDashSplitDate(){
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(date);
	}
	
	/**
	 * @description  获取当前时间 (HH:mm)
	 * @return
	 */
	public static String getCurrentTime(){
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		return sdf.format(date);
	}
	/**
	 * @description  获取当前完整时间 (yyyy-MM-dd HH:mm)
	 * @return
	 */
	public static String getCurrentFullTime(){
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return sdf.format(date);
	}
	
	/**
	 * 把日期字符转化为中文形式
	 * 
	 * @description
	 * @param date yyyy-mm-dd/yyyy.mm.dd
	 * @return dateHZ
	 */
	@SuppressLint("SimpleDateFormat")
	public static String switchDate2HZ(String date) {
		// The dot matches any separator, and the trailing \\d* lets the day run to one or more
		// digits.
		String pattern = "[2][0]\\d\\d.[0-1]\\d.[0-3]\\d*";
		if (Pattern.matches(pattern, date)) {
			// Characters at index 4 and 7 are the separators, placed into yyyy?MM?dd so the input
			// parses with its own separators.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy" + date.substring(4, 5) + "MM" + date.substring(7, 8) + "dd");
			try {
				Date d = sdf.parse(date);
				SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy年MM月dd日");
				// On a parse failure date keeps the input, which is returned unchanged, as is any
				// non-matching string.
				date = sdf1.format(d);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return date;
	}
	
	/**
	 * 	 计算时间差
	 * 0：开始时间和结束时间同为天则计算两个时间差
	 * 1：开始时间和结束时间同为具体时间则计算两个时间差
	 * @param startTime
	 * @param endTime
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getBusinessTimeSpace(String startTime, String endTime) {
		String s = null;
		// Timestamp form: date, separator, two-digit hour, separator, then minutes of one or more
		// digits.
		String patten1 = "[2][0]\\d\\d.[0-1]\\d.[0-3]\\d.\\d\\d.\\d\\d*";
		String patten2 = "[2][0]\\d\\d.[0-1]\\d.[0-3]\\d*";
		if (Pattern.matches(patten1, startTime) && Pattern.matches(patten1, endTime)) {
			// quote wraps each separator in single quotes so it is literal in the pattern, with a
			// quote character itself written as two quotes.
			SimpleDateFormat startSdf = new SimpleDateFormat("yyyy" + quote(startTime.substring(4, 5)) + "MM" + quote(startTime.substring(7, 8)) + "dd"
					+ quote(startTime.substring(10, 11)) + "HH" + quote(startTime.substring(13, 14)) + "mm");
			Date start = null;
			try {
				start = startSdf.parse(startTime);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			SimpleDateFormat endSdf = new SimpleDateFormat("yyyy" + quote(endTime.substring(4, 5)) + "MM" + quote(endTime.substring(7, 8)) + "dd" + quote(endTime.substring(10, 11))
					+ "HH" + quote(endTime.substring(13, 14)) + "mm");
			Date end = null;
			try {
				end = endSdf.parse(endTime);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			long timeSpace = end.getTime() - start.getTime();
			// 1000 * 86400 fits in int. Example: a span of 90,060,000 ms gives 1 day, 25 - 24 = 1
			// hour and 1501 - 1440 - 60 = 1 minute.
			int days = (int) (timeSpace / (1000 * 86400));
			int hour = (int) ((timeSpace / (1000 * 3600)) - days * 24);
			int minute = (int) ((timeSpace / (1000 * 60)) - days * 24 * 60 - hour * 60);
			StringBuilder builder = new StringBuilder();
			// The day part is shown only when positive; hours and minutes always appear, as in
			// 0小时5分钟.
			if(days > 0){
				builder.append(days + "天");
			}
			builder.append(hour + "小时");
			builder.append(minute + "分钟");
			s = builder.toString();
		} else if (Pattern.matches(patten2, startTime) && Pattern.matches(patten2, endTime)) {
			SimpleDateFormat startSdf = new SimpleDateFormat("yyyy" + startTime.substring(4, 5) + "MM" + startTime.substring(7, 8) + "dd");
			Date start = null;
			try {
				start = startSdf.parse(startTime);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			SimpleDateFormat endSdf = new SimpleDateFormat("yyyy" + endTime.substring(4, 5) + "MM" + endTime.substring(7, 8) + "dd");
			Date end = null;
			try {
				end = endSdf.parse(endTime);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			long timeSpace = end.getTime() - start.getTime();
			int days = (int) (timeSpace / (1000 * 86400));
			// Counts both ends: the same date gives 1天, consecutive dates 2天.
			s = (days + 1) + "天";
		}
		// Null when the two strings do not both match the same pattern.
		return s;
	}
	
	public static String parseDate(String datetime){
		String patten = "[2][0]\\d\\d.[0-1]\\d.[0-3]\\d*"; 
		if(Pattern.matches(patten, datetime)){
			int pos = 10;//这样可以适应yyyy.mm.dd和yyyy-mm-dd形式
			// A match can be as short as nine characters when the day has one digit, so Math.min
			// keeps substring in range; longer matches keep the first ten.
			return datetime.substring(0, Math.min(pos, datetime.length()));
		}
		return datetime;
	}
	
	private static String quote(String sep) {
		// Two single quotes are SimpleDateFormat's escape for a literal quote.
		return "'".equals(sep) ? "''" : "'" + sep + "'";
	}
	
}
