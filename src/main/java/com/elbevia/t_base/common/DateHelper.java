package com.elbevia.t_base.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Dates of the server's texts ("yyyy-MM-dd ..."), their differences and weekdays.
 */
public class DateHelper {

	private static final String[] WEEK = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };

	/** The day of a text starting "yyyy-MM-dd"; null if it does not. */
	public static Date strTODate(String str) {
		try {
			// A new format per call, as SimpleDateFormat is not thread-safe; parsing reads from
			// the start and ignores trailing text.
			return new SimpleDateFormat("yyyy-MM-dd").parse(str);
		} catch (ParseException e) {
			return null;
		}
	}

	/** Milliseconds from end to begin. */
	public static long compareDate(Date begin, Date end) {
		return begin.getTime() - end.getTime();
	}

	/** The years in millis, to one decimal. */
	public static float Time2Year(long millis) {
		// Tenths of years: 110,376,000,000 ms / 3,153,600,000 = 35, giving 3.5. The 100f makes
		// that divisor a float, as it exceeds the int range.
		return Math.round(millis / (365 * 24 * 3600 * 100f)) / 10f;
	}

	public static String getWeekOfDate(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// DAY_OF_WEEK counts from 1 for Sunday, hence the -1 and 星期日 first.
		return WEEK[calendar.get(Calendar.DAY_OF_WEEK) - 1];
	}
}
