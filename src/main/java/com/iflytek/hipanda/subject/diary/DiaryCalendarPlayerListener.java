/*
 * Bridges the PCM player's callbacks to the calendar view. Progress and completion are posted to
 * the calendar's playHandler as messages 1 and 2, so DiaryCalendarHandler applies them on its own
 * thread. Buffering and resume swap the play button image directly, and errors stop playback.
 */
package com.iflytek.hipanda.subject.diary;

import android.os.Message;
import android.util.Log;

import com.iflytek.television.hipanda.R;
import com.iflytek.hipanda.util.media.PcmPlayerListener;

final class DiaryCalendarPlayerListener implements PcmPlayerListener {
    private DiaryCalendar calendar;

    DiaryCalendarPlayerListener(DiaryCalendar calendar) {
        this.calendar = calendar;
    }

    @Override
    public final void onBuffering() {
        Log.d("DiaryCalendar", "Player:onPaused");
        this.calendar.playButton.setBackgroundResource(R.drawable.calendar_btn_play);
    }

    @Override
    // 0<percent.<100
    public final void onProgress(int percent) {

        Log.d("DiaryCalendar",
                "Player:onPercent"
                        + (int) (percent / 100.0 * this.calendar.progressBar
                                .getMax()));
        // Scales the percent to the bar's range in double and truncates: with max 300 and percent
        // 40 the value is 120.
        int progress = (int) (percent / 100.0 * this.calendar.progressBar
                .getMax());

        // message 1: playback progress
        Message.obtain(this.calendar.playHandler, 1,
                progress, 0)
                .sendToTarget();
    }

    @Override
    public final void onResume() {
        Log.d("DiaryCalendar", "Player:onResume");
        this.calendar.playButton.setBackgroundResource(R.drawable.calendar_btn_pause);
    }

    @Override
    public final void onComplete() {
        // message 2: playback finished
        Message.obtain(this.calendar.playHandler, 2, 0,
                0)
                .sendToTarget();
        Log.d("DiaryCalendar", "Player:onStoped");
    }

    @Override
    public final void onError() {
        Log.d("DiaryCalendar", "Player:onError");

        this.calendar.stopPlayback();
    }

}
