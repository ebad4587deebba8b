/*
 * Checks DateUtil's day arithmetic on fixed timestamps built by at(), and its relative day names
 * against the current clock. The age and compare checks parse plain date strings, and unparseable
 * input is expected to give null rather than throw.
 */
package com.iflytek.hipanda.util.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The day rules behind the login-day count, the weather's day name, the child's age and the app-list dates. */
@RunWith(RobolectricTestRunner.class)
public class DateUtilTest {

	/**
	 * Expects "yyyy-MM-dd HH:mm:ss": characters 0 to 9 are the date, and 11 onward is the time,
	 * skipping the space at index 10.
	 */
	private static long at(String dateTime) {
		return DateUtil.parseTimestamp(dateTime.substring(0, 10), dateTime.substring(11));
	}

	@Test
	public void calendarDaysNotHoursAreCounted() {
		// Two minutes apart across midnight still count as 1 day; the later time goes first.
		assertEquals(1, DateUtil.daysBetween(at("2013-05-02 00:01:00"), at("2013-05-01 23:59:00")));
		assertEquals(0, DateUtil.daysBetween(at("2013-05-01 23:59:00"), at("2013-05-01 00:01:00")));
		// Across the end of a non-leap February, 36 hours apart (20:00 to 08:00 two days on) count
		// as 2 calendar days, not 1.
		assertEquals(2, DateUtil.daysBetween(at("2013-03-01 08:00:00"), at("2013-02-27 20:00:00")));

		long now = System.currentTimeMillis();
		String today = DateUtil.today();
		// Uses one second after today's midnight rather than now, so the time at which the test
		// runs cannot move the result off "today".
		assertEquals("今天", DateUtil.formatDate(null, DateUtil.parseTimestamp(today, "00:00:01")));
		assertEquals("明天", DateUtil.formatDate(null, now + 24L * 3600 * 1000));
		assertEquals("后天", DateUtil.formatDate(null, now + 48L * 3600 * 1000));
		// Three days ahead has no name and yields null.
		assertNull(DateUtil.formatDate(null, now + 72L * 3600 * 1000));
	}

	@Test
	public void ageCountsWholeYearsUpToTheBirthday() {
		assertEquals(1, DateUtil.getAge(DateUtil.parseDate("yyyy-MM-dd", "2012-03-01"),
				DateUtil.parseDate("yyyy-MM-dd", "2013-03-01")));
		// One day short of the first birthday leaves the age at 0.
		assertEquals(0, DateUtil.getAge(DateUtil.parseDate("yyyy-MM-dd", "2012-03-01"),
				DateUtil.parseDate("yyyy-MM-dd", "2013-02-28")));
		// Across a year boundary, five years and a day give 5.
		assertEquals(5, DateUtil.getAge(DateUtil.parseDate("yyyy-MM-dd", "2008-12-31"),
				DateUtil.parseDate("yyyy-MM-dd", "2014-01-01")));
		assertEquals(-1, DateUtil.compareDates("2013-01-05 10:00:00", "2013-02-01 09:00:00"));
		assertNull(DateUtil.parseDate("yyyy-MM-dd", "not a date"));
	}
}
