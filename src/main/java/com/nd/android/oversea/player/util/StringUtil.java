/*
 * Static text helpers for the player UI, with no shared state: they turn byte counts into unit
 * strings, milliseconds into a clock time, and long text into a truncated string. They also pull
 * album names out of underscore-separated file names and format dates. The several byte-size
 * formatters differ in rounding, spacing and unit letters.
 */
package com.nd.android.oversea.player.util;

import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.Formatter;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class StringUtil {
	/**
	 * 将Long型转化为KB或者MB的字符串  以B为最小单位
	 */
	public static String parseLongToKbOrMb(long num) {
		String str = null;
		// Each step divides by 1024 with integer truncation, and GB is the top unit. For example,
		// 1536 gives "1KB" and 5368709120 gives "5GB".
		long b = 1024;
		long n = num;
		if (n < b) {
			str = n + "B";
		} else {
			n = (n / 1024);
			if (n < b) {
				str = n + "KB";
			} else {
				n = (n / 1024);
				if (n < b) {
					str = n + "MB";
				} else {
					n = (n / 1024);
					str = n + "GB";
				}
			}
		}
		return str;
	}

	/**
	 * 将Long型转化为KB或者MB的字符串  以B为最小单位
	 */
	public static String parseLongToKbOrMb(long num,int scale) {
		String str = null;
		float b = 1024.0f;
		float n = num;
		float scaleNum;
		// scale is the number of decimal places kept, from 0 to 4; any other value keeps none.
		switch(scale){
		case 0:
			scaleNum = 1.0f;
			break;
		case 1:
			scaleNum = 10.0f;
			break;
		case 2:
			scaleNum = 100.0f;
			break;
		case 3:
			scaleNum = 1000.0f;
			break;
		case 4:
			scaleNum = 10000.0f;
			break;
			default:
				scaleNum = 1.0f;
				break;
		}
		if(n < b){
			// Rounds to the chosen places and prints as a float, so 1536 with scale 2 gives
			// "1.5KB", not "1.50KB".
			str = (Math.round(n*scaleNum)/ scaleNum) + "B";
		}
		else{
			n = (n / 1024);
			if (n < b) {
				str = (Math.round(n*scaleNum)/ scaleNum) + "KB";
			} else {
				n = (n / 1024);
				if (n < b) {
					str = (Math.round(n*scaleNum)/ scaleNum) + "MB";
				} else {
					n = (n / 1024);
					str = (Math.round(n*scaleNum)/ scaleNum) + "GB";
				}
			}
		}
		return str;
	}
	
	/**
	 * 格式化文件大小
	 * 
	 * @param size
	 * @return
	 */
	public static String formatSize(long size) {
		String suffix = null;
		float num = 0.0f;
		if (size >= (1024)) {
			suffix = " KB";
			// 1536 gives "1.50 KB" and 1572864 gives "1.50 MB". Below 1024 the result is "0.00"
			// with no suffix.
			num = (size / 1024f);
			if (size >= (1024 * 1024)) {
				suffix = " MB";
				num /= 1024f;
			}
		}

		DecimalFormat formatter = new DecimalFormat("0.00");
		formatter.setGroupingSize(2);
		String result = formatter.format(num);
		if (suffix != null) {
			result += suffix;
		}
		return result;
	}

	public static String countInfo(long value) {
		String total;
		if (value >= 1024 * 1024 * 1024) {
			// G and M are cut, not rounded, to one decimal; K and B are whole numbers. For
			// example, 1572864 gives 1536/1024 = 1.5, so "1.5M", while 1536 gives "1K".
			double f = (value >> 20) / 1024f;
			int v = (int) (f * 10);
			f = (double) v / 10;
			total = f + "G";
		} else if (value >= 1024 * 1024) {
			double f = (value >> 10) / 1024f;
			int v = (int) (f * 10);
			f = (double) v / 10;
			total = f + "M";
		} else if (value >= 1024) {
			total = (value >> 10) + "K";
		} else {
			total = (value >> 0) + "B";
		}
		return total;
	}

	/**
	 * 将长度大于某个长度的字符串截断
	 * 
	 * @param str 需要截断的字符串
	 * @param targetCount 包括符号一起截断的长度
	 * @return
	 */
	public static String subContentString(String str, final int targetCount)
	{
		// Uses ".." as the marker.
		return subContentString(str, targetCount, "..");
	}
	
	/**
	 * A longer string is cut so the result, marker included, has targetCount characters, so
	 * "abcdefgh" with 5 gives "abc..". If targetCount is below the marker length, only the marker
	 * is returned.
	 */
	public static String subContentString(String str, final int targetCount, String more)
	{
		if (str == null )
		{
			return "";
		}
		StringBuffer restr = new StringBuffer();
		if (str.length() > targetCount)
		{
			char[] tempchar = str.toCharArray();
			for (int i = 0; i < targetCount - more.length(); i++)
			{
				restr.append(tempchar[i]);
			}
			restr.append(more);
			return restr.toString();
		}
		else 
		{
			return str;
		}
	}
	
	/**
	 * 毫秒转成(小时:分钟:秒)
	 * 
	 * @param ms
	 * @return
	 */
	public static String msToString(long ms) {
		long day;
		long hour;
		long minute;
		long second;
		String strHour;
		String strMinute;
		String strSecond;
		String strReturn;

		int ss = 1000;
		int mi = ss * 60;
		int hh = mi * 60;
		int dd = hh * 24;

		// Days are computed but left out of the result, so the hours run 0 to 23. For example,
		// 90061000 ms (1 day, 1 h, 1 min, 1 s) gives "01:01:01".
		day = ms / dd;
		hour = (ms - day * dd) / hh;
		minute = (ms - day * dd - hour * hh) / mi;
		second = (ms - day * dd - hour * hh - minute * mi) / ss;

		if (hour < 10) {
			strHour = "0" + hour;
		} else {
			strHour = hour + "";
		}
		if (minute < 10) {
			strMinute = "0" + minute;
		} else {
			strMinute = minute + "";
		}
		if (second < 10) {
			strSecond = "0" + second;
		} else {
			strSecond = second + "";
		}

		strReturn = strHour + ":" + strMinute + ":" + strSecond;

		return strReturn;
	}
	
	public static String formatFileSize(Context mContext, Long number) {
		return Formatter.formatFileSize(mContext, number);
	}
	
	public static String formatDate(String format, long inTimeInMills) {
		// DateFormat.format returns a CharSequence, hence the cast.
		return (String) DateFormat.format(format, inTimeInMills);
	}
	
	public static String formatAlbumName(String fileName) {
		if (fileName == null) {
			return "";
		}

		// The name between the first and last underscore, so "a_b_c" gives "b". With one
		// underscore, the part after it is returned ("a_b" gives "b"), and with none, the whole
		// name.
		int index = fileName.indexOf("_");
		int lastIndex = fileName.lastIndexOf("_");
		if (lastIndex > 0 && lastIndex != index) {
			return fileName.substring(index + 1, lastIndex);
		} else {
			return fileName.substring(fileName.indexOf("_") + 1);
		}
	}
	
	public static String formatNotifyName(String albumName,String video) {
		// Joins the album name and the name parsed from the video file with one space.
		return albumName + " " + formatAlbumName(video);
	}

	public static String getDateFormateString() {
		// The Chinese locale shapes the calendar only; the time is the current moment in the
		// default time zone.
		Calendar cal = Calendar.getInstance(Locale.CHINESE);
		return getDateFormatString(cal.getTime(), "yyyy-MM-dd HH:mm:ss");
	}

	public static String getDateFormatString(Date date, String pattern) {

		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		return sdf.format(date);
	}
	
	public static String getDateFormatString(long time, String pattern) {
		try{
			// An invalid pattern throws here, and the method then returns "".
			SimpleDateFormat sdf = new SimpleDateFormat(pattern);
			return sdf.format(new Date(time));
		}catch(Exception e){
			e.printStackTrace();
		}
		return "";
	}
}
