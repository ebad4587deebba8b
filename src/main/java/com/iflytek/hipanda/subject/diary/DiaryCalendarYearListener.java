/*
 * Records the year chosen in the picker as an offset from minYear; the month listener's confirm
 * step applies it.
 */
package com.iflytek.hipanda.subject.diary;

import com.iflytek.hipanda.control.datepicker.DatePickerListener;

/**
 * 日历年监听器
 *
 */
final class DiaryCalendarYearListener implements DatePickerListener {
    private DiaryCalendar calendar;

    DiaryCalendarYearListener(DiaryCalendar calendar) {
        this.calendar = calendar;
    }

    @Override
    public final void onValueChanged(int value) {
        // value is a position in the year list, so value 3 gives minYear + 3.
        this.calendar.selectedYear = this.calendar.minYear + value;
    }

    @Override
    public final void onConfirmed(boolean canceled) {
        // NoOp
    }

}
