/*
 * Formats and parses times and dates for display: zero-padded clock strings from milliseconds or
 * seconds, speeds in B/KB/MB per second, the local GMT offset, and conversions between epoch
 * milliseconds and patterned date strings. Each method builds its own SimpleDateFormat or
 * Calendar, so no formatter state is shared between calls. All formatting and parsing use the
 * default time zone and locale.
 */
package com.alnora.tv.mobile.tsny.utils;

import android.os.SystemClock;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class XMTimeUtil {

	private static final int KB = 1024;
	private static final int MB = 1024 * 1024;

	/**
	 * Appends a number as a string to a StringBuilder, left-padded with zeros.
	 *
	 * @param builder The StringBuilder to append to.
	 * @param format  The minimum number of digits.
	 * @param num     The value.
	 */
	private static void appendNumber(StringBuilder builder, int format, int num) {
		String numString = Integer.toString(num);
		for (int i = 0; i < (format - numString.length()); i++) {
			builder.append('0');
		}
		builder.append(numString);
	}

	/**
	 * Pads only to two characters: "5" becomes "05", while "123" is returned unchanged.
	 */
	public static String appendTime(String time){
		String timeStr = time;
		if(timeStr.length() < 2){
			timeStr = "0" + timeStr;
		}
		return timeStr;
	}

	/**
	 * The offset is cut to whole minutes first. Then hours and minutes are padded to two digits
	 * each. 19,800,000 ms gives 330 minutes, which prints as "GMT+05:30" when both flags are set.
	 */
	private static String createGmtOffsetString(boolean includeGmt,
										 boolean includeMinuteSeparator, int offsetMillis) {
		int offsetMinutes = offsetMillis / 60000;
		char sign = '+';
		if (offsetMinutes < 0) {
			sign = '-';
			offsetMinutes = -offsetMinutes;
		}
		StringBuilder builder = new StringBuilder(9);
		if (includeGmt) {
			builder.append("GMT");
		}
		builder.append(sign);
		appendNumber(builder, 2, offsetMinutes / 60);
		if (includeMinuteSeparator) {
			builder.append(':');
		}
		appendNumber(builder, 2, offsetMinutes % 60);
		return builder.toString();
	}

	/**
	 * Thresholds are inclusive: 1536 gives "1.50KB/s", 2,621,440 gives "2.50MB/s", and 1023 gives
	 * "1023B/s". The decimal separator follows the default locale.
	 */
	public static String formatSpeed(long speed) {
		String speedStr;
		if (speed >= MB) {
			speedStr = String.format("%.2fMB/s", (float) speed / (float) MB);
		} else if (speed >= KB) {
			speedStr = String.format("%.2fKB/s", (float) speed / (float) KB);
		} else {
			speedStr = speed + "B/s";
		}
		return speedStr;
	}

	/**
	 * The input is in milliseconds and is truncated to whole seconds. 3,725,000 gives 3725 s,
	 * which is 1 h, 2 min, 5 s, and prints as "01:02:05". Hours are not capped, so 100 hours and
	 * more print three digits.
	 */
	public static String formatTime(int mtime) {
		StringBuffer sbTime = new StringBuffer();
		int itime = mtime / 1000;
		int hour = itime / 3600;
		int minute = (itime - hour * 3600) / 60;
		int second = itime - hour * 3600 - minute * 60;
		String hStr = appendTime(String.valueOf(hour));
		String mStr = appendTime(String.valueOf(minute));
		String sStr = appendTime(String.valueOf(second));
		sbTime.append(hStr).append(":").append(mStr).append(":").append(sStr);
		return sbTime.toString();
	}

	public static String getCurrentData() {
		Date d = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
		String currDate = sdf.format(d);
		return currDate;
	}

	public static String getCurrentDateTime(){
		Date d = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String currentDateTime = sdf.format(d);
		return currentDateTime;
	}

	public static String getCurrentDateTimeNumber(){
		Date d = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		String currentDateTime = sdf.format(d);
		return currentDateTime;
	}

	public static String getCurrentDayNumber(){
		Date d = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		String currentDate = sdf.format(d);
		return currentDate;
	}

	public static String getCurrentDayTime(){
		Date d = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String currentDate = sdf.format(d);
		return currentDate;
	}

	public static String getCurrentTime() {
		Date d = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		String currTime = sdf.format(d);
		return currTime;
	}

	public static String getCurrentTimeNoSeconds() {
		Date d = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		String currTime = sdf.format(d);
		return currTime;
	}

	public static String getCurrentTimeNumber() {
		Date d = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("HHmmss");
		String currTime = sdf.format(d);
		return currTime;
	}


	/**
	 * Calendar carries the shift across month and year ends, but the output pattern omits the
	 * year.
	 */
	public static String getData(int i) {
		Date d = new Date();
		Calendar calendar = Calendar.getInstance();//日历对象
		calendar.setTime(d);//设置当前日期
		calendar.add(Calendar.DATE, i);//把日期往后增加i天,正数往后推,负数往前移动
		d = calendar.getTime(); //这个时间就是日期往后推i天的结果
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
		String currDate = sdf.format(d);
		return currDate;
	}


	public static String getLocalTimeZone() {
		Calendar cal = Calendar.getInstance();
		TimeZone timeZone = cal.getTimeZone();
		return timeZone.getDisplayName();
	}

	/**
	 * Uses the raw offset, so daylight saving time is not reflected in the result.
	 */
	public static String getLocalTimeZoneOffset() {
		TimeZone tz = TimeZone.getDefault();
		String timeZoneOffset = null;
		timeZoneOffset = createGmtOffsetString(true,true,tz.getRawOffset());
		return timeZoneOffset;
	}

	public static String getSystemUpTime() {
		// Milliseconds since boot, not counting deep sleep, truncated to whole seconds.
		return String.valueOf(SystemClock.uptimeMillis()/1000);
	}

	public static String getTimeFromMillis(long millis) {
		// Zero and negative values give an empty string, so the epoch instant itself is never
		// formatted.
		if(millis <= 0) {
			return "";
		} else {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String dateStr = simpleDateFormat.format(millis);
			return dateStr;
		}
	}

	/**
	 * Only hours and minutes are parsed, so the date part falls on the epoch day in the default
	 * zone. Under UTC, "08:30" gives 30,600,000. Null, empty or unparsable input returns 0; a
	 * parse failure also prints a stack trace.
	 */
	public static long getTimeMillis(String startTime){
		long millis = 0;
		if(startTime == null || startTime.isEmpty()){
			return millis;
		}
		SimpleDateFormat format = new SimpleDateFormat("HH:mm");
		try {
			millis = format.parse(startTime).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return millis;
	}

	/**
	 * The input is in seconds. For 3725, minute is 62, which is not below 60, so hour is 1, minute
	 * 2 and second 5, giving "01"+d1+"02"+d2+"05". For 125 the under-hour branch gives
	 * "00:02"+d2+"05". From 360,000 s the hour exceeds 99 and the result is fixed at "99:59:59".
	 */
	public static String secToTime(int time,String delimiterPoint1, String delimiterPoint2) {
		String timeStr = null;
		int hour = 0;
		int minute = 0;
		int second = 0;
		if (time <= 0)
			return "00:00:00";
		else {
			minute = time / 60;
			if (minute < 60) {
				second = time % 60;
				timeStr = "00:" + unitFormat(minute) + delimiterPoint2 + unitFormat(second);
			} else {
				hour = minute / 60;
				if (hour > 99)
					return "99:59:59";
				minute = minute % 60;
				second = time % 60;
				timeStr = unitFormat(hour) + delimiterPoint1 + unitFormat(minute) + delimiterPoint2 + unitFormat(second);
			}
		}
		return timeStr;
	}

	/**
	 * Seconds are dropped and nothing is padded: 125 gives "2"+d2, and 3725 gives "1"+d1+"2"+d2.
	 * Zero, negative and 100-hour-plus inputs give an empty string.
	 */
	public static String secToTimeNoZero(int time,String delimiterPoint1, String delimiterPoint2) {
		String timeStr = null;
		int hour = 0;
		int minute = 0;
		int second = 0;
		if (time <= 0)
			return "";
		else {
			minute = time / 60;
			if (minute < 60) {
				second = time % 60;
				timeStr = unitFormatNoZero(minute) + delimiterPoint2;
			} else {
				hour = minute / 60;
				if (hour > 99)
					return "";
				minute = minute % 60;
				second = time % 60;
				timeStr = unitFormatNoZero(hour) + delimiterPoint1 + unitFormatNoZero(minute) + delimiterPoint2;
			}
		}
		return timeStr;
	}

	/**
	 * Parses the date as midnight in the default zone. Text that does not match the pattern throws
	 * ParseException to the caller.
	 */
	public static long stampDateToMliis(String date) throws ParseException {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		long mills = sdf.parse(date).getTime();
		return mills;
	}

	public static String stampDateToMliisStr(String date) throws ParseException {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		long mills = sdf.parse(date).getTime();
		return String.valueOf(mills);
	}

	/*
     * 将时间戳转换为时间
     */
	public static String stampToDate(String stampTime) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// The string must be a decimal number of milliseconds; any other text makes Long.valueOf
		// throw NumberFormatException.
		long mLongTime = Long.valueOf(stampTime).longValue();
		String date = simpleDateFormat.format(new java.util.Date(mLongTime));
		return date;
	}

	/*
	 * 将时间戳转换为时间
	 */
	public static String stampToDateHour(String stampTime) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
		long mLongTime = Long.valueOf(stampTime).longValue();
		String date = simpleDateFormat.format(new java.util.Date(mLongTime));
		return date;
	}

	/*
      * 将时间戳转换为时间
     */
	public static String stampToDateNoMliis(String stampTime){
		if(stampTime.isEmpty()){
			return "";
		}
		String timeStr = stampTime;
		// Everything from the first dot on is cut before parsing, so "123.45" is read as 123.
		if(stampTime.contains(".") ){
			timeStr = stampTime.substring(0, stampTime.indexOf("."));
		}
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		long mLongTime = Long.valueOf(timeStr).longValue();
		String date = simpleDateFormat.format(new java.util.Date(mLongTime));
		return date;
	}

	public static String transferLMillsToDate(long mills){
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String date = simpleDateFormat.format(new java.util.Date(mills));
		return date;
	}


	private static String unitFormat(int n) {
		String retStr = null;
		if (n >= 0 && n < 10)
			retStr = "0" + Integer.toString(n);
		else
			retStr = Integer.toString(n);
		return retStr;
	}

	/**
	 * Both branches give the same result, so numbers are printed with no padding.
	 */
	private static String unitFormatNoZero(int n) {
		String retStr = null;
		if (n >= 0 && n < 10)
			retStr = Integer.toString(n);
		else
			retStr = Integer.toString(n);
		return retStr;
	}
}
