/*
 * Limits a date picker dialog to dates from one hundred years before the current year through
 * today. Each change inside that window is stored as the last accepted date. A change outside it
 * makes the dialog call updateDate with that stored date, which snaps the picker back.
 */
package com.iflytek.hipanda.control;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import com.iflytek.television.hipanda.R;

import java.util.Calendar;

public final class BoundedDatePickerDialog extends DatePickerDialog
    {
        private int minYear = Calendar.getInstance().get(Calendar.YEAR) - 100;
        private int maxYear = Calendar.getInstance().get(Calendar.YEAR);
        private int maxMonth = Calendar.getInstance().get(Calendar.MONTH);
        private int maxDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        private int currentYear = 0;
        private int currentMonth = 0;
        private int currentDay = 0;

        public BoundedDatePickerDialog(Context context, DatePickerDialog.OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth)
        {
            super(context, callBack, year, monthOfYear, dayOfMonth);
            this.currentYear = year;
            this.currentMonth = monthOfYear;
            this.currentDay = dayOfMonth;
            // One Calendar snapshot replaces the field defaults for all four bounds, so every
            // bound comes from the same moment.
            Calendar now = Calendar.getInstance();
            this.minYear = now.get(Calendar.YEAR) - 100;
            this.maxYear = now.get(Calendar.YEAR);
            this.maxMonth = now.get(Calendar.MONTH);
            this.maxDay = now.get(Calendar.DAY_OF_MONTH);
            updateTitle();
        }

        private void updateTitle()
        { 
            String title = getContext().getString(R.string.birthday_set_title);
            setTitle(title);
        }

        @Override
        public final void onDateChanged(DatePicker view, int year, int month, int day)
        {
            // Months are zero-based, as in Calendar.MONTH. With maxMonth 5 and maxDay 10, day 11
            // of month 5 in maxYear fails all three tests and is rolled back, while any day of
            // month 4 passes the second test. A year below minYear fails every test.
            if (
                (year >= this.minYear && year < this.maxYear) ||
                (year == this.maxYear && month < this.maxMonth) ||
                (year == this.maxYear && month == this.maxMonth && day <= this.maxDay)
               )
            {
                updateTitle();
                this.currentYear = year;
                this.currentMonth = month;
                this.currentDay = day;
            } 
            else 
            {
                updateDate(this.currentYear, this.currentMonth, this.currentDay);
            }
        }
    }
