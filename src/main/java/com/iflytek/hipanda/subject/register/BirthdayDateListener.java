/*
 * Receives the date picked in the birthday dialog and writes it into the InfoFragment's shared
 * calendar. It then stores the date as a yyyy-MM-dd string and shows the computed age on the
 * birthday button.
 */
package com.iflytek.hipanda.subject.register;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

import com.iflytek.hipanda.util.common.DateUtil;

final class BirthdayDateListener implements DatePickerDialog.OnDateSetListener {
	private InfoFragment infoFragment;
	
	BirthdayDateListener(InfoFragment infoFragment) {
		this.infoFragment = infoFragment;
	}

	@Override
	public final void onDateSet(DatePicker view, int year, int month, int day) {
		// The picker's zero-based month fits Calendar.MONTH, so it is set unchanged. All three
		// fields are set before getTime is called, so both the string and the age use the full new
		// date.
		infoFragment.calendar.set(Calendar.YEAR, year);
		infoFragment.calendar.set(Calendar.MONTH, month);
		infoFragment.calendar.set(Calendar.DAY_OF_MONTH, day);
		infoFragment.birthday = DateUtil.format("yyyy-MM-dd", infoFragment.calendar.getTime());
		infoFragment.birthdayButton.setText(DateUtil.getAge(infoFragment.calendar.getTime(), new Date()) + "");
	}
}
