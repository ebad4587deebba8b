/*
 * Dialog button handler that calls the calendar's deleteDiary with null as its argument.
 */
package com.iflytek.hipanda.subject.diary;

import android.content.DialogInterface;

/**
 * 清除日期监听器
 * 
 */
final class ClearDateListener implements DialogInterface.OnClickListener {
    private DiaryCalendar calendar;

    ClearDateListener(DiaryCalendar calendar) {
        this.calendar = calendar;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.calendar.deleteDiary(null);
    }

}
