/*
 * Tracks the month picked in the date picker. On confirm it applies the picked month and the
 * picked year, which is set by the year listener, to the calendar. refreshCalendar gets true only
 * when the year or month actually changed.
 */
package com.iflytek.hipanda.subject.diary;

import com.iflytek.hipanda.control.datepicker.DatePickerListener;

/**
 * 日历月监听器
 *
 */
final class DiaryCalendarMonthListener implements DatePickerListener {
    private DiaryCalendar calendar;

    DiaryCalendarMonthListener(DiaryCalendar calendar) {
        this.calendar = calendar;
    }

    @Override
    public final void onValueChanged(int value) {
        this.calendar.selectedMonth = value;
    }

    @Override
    public final void onConfirmed(boolean canceled) {
        // The old values are kept so a change can still be detected after they are overwritten.
        int year = this.calendar.currentYear;
        int month = this.calendar.currentMonth;
        this.calendar.currentYear = this.calendar.selectedYear;
        this.calendar.currentMonth = this.calendar.selectedMonth;

        if (year == this.calendar.currentYear && month == this.calendar.currentMonth) {
            this.calendar.refreshCalendar(false);
        } else {
            this.calendar.refreshCalendar(true);
        }

    }
}
