/*
 * Turns recorder lifecycle, elapsed time and volume events into Messages on the view's
 * statusHandler, so every view change is made by the handler on its own thread rather than by
 * whichever thread calls these methods.
 */
package com.iflytek.hipanda.subject.diary;

import android.os.Message;
import android.util.Log;

public class DiaryRecordListener
{
  final DiaryRecordView view;

  DiaryRecordListener(DiaryRecordView view)
  {
    this.view = view;
  }

  public void onPause()
  {
    Log.d("DiaryRecord", "Record:onPause");
    Message.obtain(this.view.statusHandler, 6, 0, 0).sendToTarget();
  }

  public void onResume()
  {
    Log.d("DiaryRecord", "Record:onResume");
    Message.obtain(this.view.statusHandler, 3, 0, 0).sendToTarget();
  }

  public void onStart()
  {
    Log.d("DiaryRecord", "Record:onStart");
    Message.obtain(this.view.statusHandler, 2, 0, 0).sendToTarget();
  }

  public void onStopped()
  {
    Log.d("DiaryRecord", "Record:onStoped");
    Message.obtain(this.view.statusHandler, 7, 0, 0).sendToTarget();
  }

  public void onTime(long elapsed)
  {
    Log.d("DiaryRecord", "Record:time" + elapsed);
    // elapsed is narrowed to int for arg1; it is the gap since the previous buffer rather than a
    // running total, and the handler adds it up through addRecordedTime.
    Message.obtain(this.view.statusHandler, 4, (int)elapsed, 0).sendToTarget();
  }

  public void onVolume(int volume)
  {
    Log.d("DiaryRecord", "Record:onVolume" + volume);
    Message.obtain(this.view.statusHandler, 5, volume, 0).sendToTarget();
  }
}
