/*
 * Formats timestamps for display and compares times, using the device's default time zone through
 * java.util.Date and SimpleDateFormat. compareDateTime picks a relative label from the elapsed
 * seconds; older times fall back to a full date.
 */
package cc.zenrirex.app.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

	/**
	 * 返回给定时间戳相对当前时间的描述
	 */
	public static String compareDateTime(long l) {
		long current = System.currentTimeMillis();
		// A future timestamp gives a negative count and so shows as "刚刚".
		long a = (current - l) / 1000;//计算出秒数
		Date d = new Date();
		int nowHour = d.getHours();//24小时制
		// nowHour becomes the current hour plus one. At 14:xx, anything under 15 hours shows
		// hours, and anything under 39 hours (24 + 15) shows yesterday.
		if (nowHour < 1) {
			nowHour = 1;
		} else {
			nowHour += 1;
		}
		if (a < 60) {//60秒 刚刚
			return "刚刚";
		}
		if (a < 60 * 60) {//60*60分钟数
			return a / 60 + "分钟前";
		}
		// Example: at 14:10, a post from 90 minutes ago gives a = 5400. That is at least 3600 and
		// below 15 × 3600, so the result is 5400 / 3600 = "1小时前".
		if (a < 60 * 60 * nowHour) {//按照现在时间计算是否是今天
			return a / 60 / 60 + "小时前";
		}
		if (a < 60 * 60 * (24 + nowHour)) {//昨天
			Date dd = new Date(l);
			return "昨天 " + dd.getHours() + ":" + getFormatMinutes(dd.getMinutes() + "");
		}

		Date dd = new Date(l);

		// Month, day and hour are not zero-padded; only the minutes are, via getFormatMinutes.
		return (dd.getYear() + 1900) + "-" + (dd.getMonth() + 1) + "-" + dd.getDate() + " " + dd.getHours() + ":" + getFormatMinutes(dd.getMinutes() + "");
	}

	public static Long getCurrentTime() {
		return System.currentTimeMillis();
	}

	//分钟处理 1 ->01 不是1 是11 不处理
	public static String getFormatMinutes(String minString) {
		// Example: "5" becomes "05", while "12" is returned unchanged.
		if (minString.length() == 1) {
			minString = "0" + minString;
		}
		return minString;

	}

	/**
	 * 拿到当前日期,格式如Feb.15换行2014
	 */
	public static String getNowData() {
		Calendar rightNow = Calendar.getInstance();
		rightNow.setTime(new Date());
		return new SimpleDateFormat("MMM.dd\nyyyy", Locale.US).format(rightNow.getTime());
	}

	/**
	 * 获得当前时间时间戳
	 */
	public static String getTimestamp() {
		return System.currentTimeMillis() + "";
	}

	/**
	 * 返回yyyy-MM-dd格式的日期
	 */
	public static String getYMD(long date) {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);

	}

	/**
	 * 判断时间差是否不小于3分钟
	 */
	public static Boolean isCloseEnough(Long endTime, Long startTime) {
		// Returns true when the gap is at least 180 whole seconds. Example: 179,999 ms truncates
		// to 179 s and gives false.
		if ((endTime - startTime) / 1000 < 3 * 60) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 是否过期，给定时间戳小于当前时间戳则过期
	 */
	public static boolean isOverDue(String postTimeString) {
		// A non-numeric string throws NumberFormatException; null or empty gives false.
		if (postTimeString != null && !postTimeString.equals("") && Long.parseLong(postTimeString) < System.currentTimeMillis()) {
			return true;
		}
		return false;
	}

}
