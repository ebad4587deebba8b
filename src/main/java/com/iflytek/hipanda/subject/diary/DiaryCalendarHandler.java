/*
 * Applies player events to the calendar's playback controls on the thread whose Looper was current
 * when it was built, as the no-argument Handler constructor binds there. Message 1 carries a
 * progress value in arg1. Message 2 marks playback finished, clears isPlaying and resets the play
 * button and progress.
 */
package com.iflytek.hipanda.subject.diary;

import android.os.Handler;
import android.os.Message;

import com.iflytek.television.hipanda.R;

final class DiaryCalendarHandler extends Handler {
    private DiaryCalendar calendar;

    DiaryCalendarHandler(DiaryCalendar calendar) {
        super();
        this.calendar = calendar;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: // playback progress
                this.calendar.setBufferProgress(msg.arg1);
                break;
            case 2: // playback finished
                this.calendar.isPlaying = false;
                this.calendar.playButton.setBackgroundResource(R.drawable.calendar_btn_play);
                this.calendar.resetProgress();
                break;

            default:
                break;
        }
        super.handleMessage(msg);
    }
}
