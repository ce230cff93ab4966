package com.elbevia.t_base.common;

import android.text.Html;
import android.text.Spanned;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * Checks and formats for the texts the screens show; times come from the server as
 * "yyyy-MM-dd HH:mm:ss".
 */
public class StringUtils {

	/**
	 * Eleven digits: 1, then 3 to 9, then nine more; no spaces or signs.
	 */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	public static boolean isEmpty(String input) {
		return input == null || input.trim().length() == 0;
	}

	/** The value as an int, 0 when it is null or no integer. */
	public static int toInt(Object obj) {
		try {
			// String.valueOf(null) is "null", which fails to parse, so null gives 0; trim lets "
			// 12 " give 12.
			return Integer.parseInt(String.valueOf(obj).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public static boolean isMobileNO(String mobile) {
		return mobile != null && MOBILE.matcher(mobile).matches();
	}

	public static boolean isInteger(String value) {
		try {
			// Integer.parseInt(null) throws NumberFormatException, so null gives false.
			Integer.parseInt(value);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	public static boolean isDouble(String value) {
		try {
			// Double.parseDouble(null) throws NullPointerException, hence the second catch.
			Double.parseDouble(value);
			return true;
		} catch (NullPointerException | NumberFormatException e) {
			return false;
		}
	}

	public static boolean isFloat(String value) {
		try {
			Float.parseFloat(value);
			return true;
		} catch (NullPointerException | NumberFormatException e) {
			return false;
		}
	}

	/** The text of an HTML fragment, tags dropped and entities decoded. */
	public static Spanned replaceHTML(String html) {
		return Html.fromHtml(html);
	}

	/** English ordinal suffix of a ranking: 1 "st", 2 "nd", 3 "rd", 11 "th", 22 "nd". */
	public static String getSuffixRanking(String ranking) {
		int n = toInt(ranking);
		// A tens digit of 1 (11 to 19, 111, 112) always takes "th"; so does text that is no
		// number, read as 0.
		if (n % 100 / 10 != 1) {
			switch (n % 10) {
			case 1:
				return "st";
			case 2:
				return "nd";
			case 3:
				return "rd";
			}
		}
		return "th";
	}

	/** "06月01日" */
	public static String CourseDetailDay(String time) {
		return format(time, "MM月dd日");
	}

	/** "10:00-12:00" */
	public static String CourseDetailTime(String start, String end) {
		return format(start, "HH:mm") + "-" + format(end, "HH:mm");
	}

	/** "2015-06-01 10:00-12:00" */
	public static String CourseTime(String start, String end) {
		return format(start, "yyyy-MM-dd HH:mm") + "-" + format(end, "HH:mm");
	}

	/** The day an income row belongs to, "2015年06月01日". */
	public static String MyIncomeDay(String time) {
		return format(time, "yyyy年MM月dd日");
	}

	/** "2015-06-01" */
	public static String TimeNoPay(String time) {
		return format(time, "yyyy-MM-dd");
	}

	/** "2015-06-01 10:00" */
	public static String TimeProcess(String time) {
		return format(time, "yyyy-MM-dd HH:mm");
	}

	/** "今天 10:00" for a time of today, else as TimeProcess. */
	public static String TimeProcessTODAY(String time) {
		// Today by the device clock and default time zone.
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		return today.equals(TimeNoPay(time)) ? "今天 " + format(time, "HH:mm") : TimeProcess(time);
	}

	/** The time in the pattern; a text that is no time is given back as it is. */
	private static String format(String time, String pattern) {
		Date date = parse(time);
		return date == null ? time : new SimpleDateFormat(pattern).format(date);
	}

	private static Date parse(String time) {
		try {
			// A new format per call; text after the seconds is ignored, and text without the time
			// fails to parse.
			return time == null ? null : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
		} catch (ParseException e) {
			return null;
		}
	}
}
