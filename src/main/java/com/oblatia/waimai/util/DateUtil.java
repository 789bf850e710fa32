/*
 * Formats Unix timestamps, given as decimal strings of seconds, in the device's default time zone.
 */
package com.oblatia.waimai.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
	
	public static String formatDateTime(String time) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Seconds are scaled to milliseconds for Date, so "0" formats as 1970-01-01 00:00:00 in a
		// UTC zone; non-numeric text throws NumberFormatException.
		long seconds = Long.parseLong(time);
        String format = simpleDateFormat.format(new Date(seconds * 1000L));
        return format;
	}
	
	public static String formatDate(String time) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		long seconds = Long.parseLong(time);
        String format = simpleDateFormat.format(new Date(seconds * 1000L));
        return format;
	}

}
