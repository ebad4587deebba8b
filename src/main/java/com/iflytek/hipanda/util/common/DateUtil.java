/*
 * Static date helpers: formatting and parsing through a new SimpleDateFormat on each call, in the
 * default locale and time zone, and calendar-day arithmetic on epoch milliseconds shifted by the
 * local zone offset.
 */
package com.iflytek.hipanda.util.common;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 日期工具
 */
public final class DateUtil {

	/**
	 * Milliseconds in one day, 86,400,000.
	 */
	private static final long DAY = 24L * 60 * 60 * 1000;

	// 今天的日期串
	public static String today() {
		return format("yyyy-MM-dd", new Date());
	}

	// 两个时刻之间相隔的日历天数(a - b)
	public static int daysBetween(long a, long b) {
		// Counts calendar days, not 24-hour spans: 23:00 on one day and 01:00 on the next differ
		// by 1.
		return (int) (dayIndex(a) - dayIndex(b));
	}

	/**
	 * Joins the date and time parts with one space before parsing; text that does not parse gives
	 * null.
	 */
	public static Long parseTimestamp(String date, String time) {
		Date d = parseDate("yyyy-MM-dd HH:mm:ss", date + " " + time);
		return d == null ? null : Long.valueOf(d.getTime());
	}

	// 今天、明天、后天, 其它日子返回null
	public static String formatDate(Context context, long millis) {
		// 0, 1 and 2 days ahead map to the three labels; today's earlier hours still count as day
		// 0, and any past or later day gives null.
		switch (daysBetween(millis, System.currentTimeMillis())) {
		case 0:
			return "今天";
		case 1:
			return "明天";
		case 2:
			return "后天";
		default:
			return null;
		}
	}

	public static String format(String pattern, Date date) {
		// A new formatter on every call, because SimpleDateFormat instances are not thread-safe
		// and none is shared between callers.
		return new SimpleDateFormat(pattern).format(date);
	}

	public static String format(String pattern, long millis) {
		return format(pattern, new Date(millis));
	}

	public static Date parseDate(String pattern, String text) {
		return parseDate(new SimpleDateFormat(pattern), text);
	}

	public static Date parseDate(SimpleDateFormat format, String text) {
		try {
			return format.parse(text);
		} catch (ParseException e) {
			// Text that cannot be parsed gives null instead of an exception.
			return null;
		}
	}

	// 周岁
	public static int getAge(Date birth, Date now) {
		Calendar b = Calendar.getInstance();
		b.setTime(birth);
		Calendar n = Calendar.getInstance();
		n.setTime(now);
		int age = n.get(Calendar.YEAR) - b.get(Calendar.YEAR);
		// One year less when this year's birthday is still ahead: born on month 5 day 10 and
		// checked on month 5 day 9, the year difference is reduced by 1.
		if (n.get(Calendar.MONTH) < b.get(Calendar.MONTH)
				|| n.get(Calendar.MONTH) == b.get(Calendar.MONTH) && n.get(Calendar.DAY_OF_MONTH) < b.get(Calendar.DAY_OF_MONTH)) {
			age--;
		}
		return age;
	}

	public static int compareDates(String a, String b) {
		// Plain string order, so only strings in the same fixed-width format, such as yyyy-MM-dd,
		// compare as dates. The result is -1, 0 or 1.
		return Integer.signum(a.compareTo(b));
	}

	private static long dayIndex(long millis) {
		// getOffset includes daylight saving at that instant. Adding it before dividing makes each
		// index count local midnights, so two instants on the same local day share an index.
		return (millis + TimeZone.getDefault().getOffset(millis)) / DAY;
	}
}
