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
        this.calendar.mode = value;
    }

    @Override
    public final void onConfirmed(boolean canceled) {
        int year = this.calendar.currentYear;
        int mode = this.calendar.currentMonth;
        this.calendar.currentYear = this.calendar.selectedCount;
        this.calendar.currentMonth = this.calendar.mode;

        if (year == this.calendar.currentYear && mode == this.calendar.currentMonth) {
            this.calendar.refreshCalendar(false);
        } else {
            this.calendar.refreshCalendar(true);
        }

    }
}
