/*
 * Formats millisecond timestamps with three shared date patterns, and trims timestamp strings down
 * to their date or date-time prefix.
 */
package cc.zenrirex.app.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {
	public static final SimpleDateFormat DEFAULT_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	public static final SimpleDateFormat DATE_FORMAT_DATE = new SimpleDateFormat("yyyy-MM-dd");
	public static final SimpleDateFormat DATE_FOST_DATE = new SimpleDateFormat("dd/MM, yyyy");
	
	/**
	 * 24 × 60 × 60 × 1000 milliseconds.
	 */
	public static final int ONEDAYMILLIS=86400000;
	
	public static long getCurrentTimeInLong() {
		return System.currentTimeMillis();
	}
	/**
	 * Whole days from now until endTime. Integer division truncates toward zero, so a time 36
	 * hours ahead gives 1 and past times give zero or negative values.
	 */
	public static int getBeforeDay(long endTime){
		return (int)((endTime-System.currentTimeMillis())/ONEDAYMILLIS);
	}

	public static String getCurrentTimeInString() {
		return getTime(getCurrentTimeInLong());
	}

	public static String getCurrentTimeInString(SimpleDateFormat dateFormat) {
		return getTime(getCurrentTimeInLong(), dateFormat);
	}

	public static String getPostTime(long time) {
		return getTime(time, DATE_FOST_DATE);
	}
	public static String getTime(long time) {
		return getTime(time, DEFAULT_DATE_FORMAT);
	}
	public static String getTime(long time, SimpleDateFormat dateFormat) {
		return dateFormat.format(new Date(time));
	}
	
	public static String getYMD(long time){
		return getTime(time, DATE_FORMAT_DATE);
	}
	 /**
	  * Keeps the first 10 characters, the yyyy-MM-dd part of a longer timestamp string; null and
	  * strings of 10 or fewer characters come back unchanged.
	  */
	 public static  String getyMd(String    str) {
	 		if (str != null && str.length() > 10) {
	 			str = str.substring(0, 10);
			
	 		}
	 		return str;
	 	}

	 public static  String getyMdHm(String    str) {
			if (str != null && str.length() > 16) {
				str = str.substring(0, 16);
				
			}
			return str;
		}

	 /**
	  * Takes characters 5 to 9, the MM-dd part of a yyyy-MM-dd prefix, while strings of 10 or
	  * fewer characters, such as a bare date, are returned whole.
	  */
	 public static  String getMd(String    str) {
			if (str != null && str.length() > 10) {
				str = str.substring(5, 10);
				
			}
			return str;
		}

}
