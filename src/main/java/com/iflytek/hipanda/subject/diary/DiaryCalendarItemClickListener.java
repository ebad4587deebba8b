/*
 * Plays a day's diaries when a grid cell is tapped. Cells outside the displayed month are ignored;
 * getPreviousMonth names the displayed month once the adapter has built its dates.
 */
package com.iflytek.hipanda.subject.diary;

import android.view.View;
import android.widget.AdapterView;

import java.util.Calendar;
import java.util.Date;

/**
 *  日历项目点击监听器
 *  
 */
final class DiaryCalendarItemClickListener implements AdapterView.OnItemClickListener {

    private DiaryCalendar calendar;

    DiaryCalendarItemClickListener(DiaryCalendar calendar) {
        this.calendar = calendar;
    }

    @Override
    public final void onItemClick(AdapterView<?> gridview, View view, int position, long id) {
        Date date = (Date) gridview.getItemAtPosition(position);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        // The month check comes first and short-circuits, so diaries are loaded only for days of
        // the displayed month.
        if (cal.get(Calendar.MONTH) == this.calendar.adapter.getPreviousMonth().get(Calendar.MONTH)
                && this.calendar.loadDiariesForDate(date)) {
            // Starts at the first diary: shows its position out of the total, then plays it.
            this.calendar.currentIndex = 0;
            this.calendar
                    .showPlayInfo(this.calendar.diaries.get(this.calendar.currentIndex),
                            this.calendar.currentIndex, this.calendar.diaries.size());

            // 播放
            this.calendar.playDiary(this.calendar.diaries.get(0));

        }
    }
}
