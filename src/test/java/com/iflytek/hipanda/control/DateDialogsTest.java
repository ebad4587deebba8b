/*
 * Robolectric tests of DateWheelDialog and BoundedDatePickerDialog. The wheel tests record
 * listener calls in a list. Cancel must record nothing; confirm records the year index counted
 * from the minimum year, then the month index, then the month listener's confirmation. The
 * birthday test moves the picker to years inside and outside the last hundred years and expects it
 * to keep the last accepted year.
 */
package com.iflytek.hipanda.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.DatePicker;

import com.iflytek.hipanda.control.datepicker.DatePickerListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The diary's year/month wheel dialog and the birthday picker bounded to the last hundred years. */
@RunWith(RobolectricTestRunner.class)
public class DateDialogsTest {

	@Test
	public void wheelDialogConfirmsTheShownYearAndMonthAndCancelSendsNothing() throws Exception {
		Activity activity = com.iflytek.television.hipanda.MainStage.start(); // the diary's host
		final List<String> got = new ArrayList<String>();
		DatePickerListener year = new DatePickerListener() {
			// Each listener appends a tagged entry, so the list shows which calls were made and in
			// what order.
			public void onValueChanged(int index) { got.add("year " + index); }
			public void onConfirmed(boolean canceled) { got.add("year confirmed"); }
		};
		DatePickerListener month = new DatePickerListener() {
			public void onValueChanged(int index) { got.add("month " + index); }
			public void onConfirmed(boolean canceled) { got.add("confirmed"); }
		};
		DateWheelDialog dialog = new DateWheelDialog(activity, year, month);
		dialog.setSelectedYear(2013); // as the diary does, before it sets the minimum year
		dialog.setMinYear(1900);
		dialog.setSelectedMonth(4);
		dialog.show();
		dialog.findViewById(com.iflytek.television.hipanda.R.id.btcancel).performClick();
		assertFalse(dialog.isShowing());
		// Cancel hides the dialog and calls neither listener.
		assertEquals(0, got.size());
		dialog.show();
		dialog.findViewById(com.iflytek.television.hipanda.R.id.wcolficm).performClick();
		// The year index is the selected year minus the minimum, 113 here, and month 4 is passed
		// through unchanged. The year listener's onConfirmed is never called; only the month
		// listener's appears.
		assertEquals("[year 113, month 4, confirmed]", got.toString());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void wheelDialogCountsTheYearFromTheMinimumSetAfterTheSelectedYear() throws Exception {
		Activity activity = com.iflytek.television.hipanda.MainStage.start();
		final List<String> got = new ArrayList<String>();
		DatePickerListener year = new DatePickerListener() {
			public void onValueChanged(int index) { got.add("year " + index); }
			public void onConfirmed(boolean canceled) { }
		};
		DatePickerListener month = new DatePickerListener() {
			public void onValueChanged(int index) { }
			public void onConfirmed(boolean canceled) { }
		};
		DateWheelDialog dialog = new DateWheelDialog(activity, year, month);
		dialog.setSelectedYear(2013);
		// The minimum is set after the selected year, and the index must still count from that
		// minimum.
		dialog.setMinYear(2000);
		dialog.setMaxYear(2020);
		dialog.show();
		// The year wheel is read as a TextView and shows the year followed by the 年 label.
		android.widget.TextView wheel = (android.widget.TextView) dialog.findViewById(com.iflytek.television.hipanda.R.id.year);
		assertEquals("2013年", wheel.getText().toString());
		dialog.findViewById(com.iflytek.television.hipanda.R.id.wcolficm).performClick();
		assertEquals("[year 13]", got.toString()); // 2000 + 13
	}

	@Test
	public void birthdayPickerKeepsDatesOfTheLastHundredYearsOnly() {
		// A plain activity is enough here; the main stage is not needed.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		int thisYear = Calendar.getInstance().get(Calendar.YEAR);
		BoundedDatePickerDialog dialog = new BoundedDatePickerDialog(activity, null, 2010, 5, 1);
		DatePicker picker = dialog.getDatePicker();
		// 99 years back lies inside the allowed range and is kept.
		picker.updateDate(thisYear - 99, 0, 1);
		assertEquals(thisYear - 99, picker.getYear());
		picker.updateDate(thisYear + 1, 0, 1); // the future: back to the last good date
		// A rejected year leaves the picker on the previously accepted year instead of moving it
		// to a bound.
		assertEquals(thisYear - 99, picker.getYear());
		picker.updateDate(thisYear - 101, 0, 1); // too old
		// A year that is too old is also undone to the last kept year, not moved to the oldest
		// allowed one.
		assertEquals(thisYear - 99, picker.getYear());
		// The title is a resource string looked up by its raw id.
		assertEquals(activity.getString(2131230819), org.robolectric.Shadows.shadowOf(dialog).getTitle());
	}
}
