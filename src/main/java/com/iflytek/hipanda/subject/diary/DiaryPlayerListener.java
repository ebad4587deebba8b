/*
 * Forwards playback callbacks for a DiaryRecordView to its statusHandler, so progress and
 * completion reach the view through the handler's thread; buffering and resume are only logged and
 * errors are ignored.
 */
package com.iflytek.hipanda.subject.diary;

import android.os.Message;
import android.util.Log;

import com.iflytek.hipanda.util.media.PcmPlayerListener;

final class DiaryPlayerListener
  implements PcmPlayerListener
{
  private DiaryRecordView view;

  DiaryPlayerListener(DiaryRecordView view)
  {
    this.view = view;
  }

  @Override
  public final void onBuffering()
  {
    Log.d("DiaryRecord", "Player:onPaused");
  }

  @Override
  public final void onComplete()
  {
    Log.d("DiaryRecord", "Player:onStoped");
    // Completion posts what 1 with the bar's maximum as arg1, so the bar is shown full before the
    // handler resets it.
    Message.obtain(this.view.statusHandler, 1, this.view.progressBar.getMax(), 0).sendToTarget();
  }

  @Override
  public final void onError()
  {
  }

  @Override
  public final void onProgress(int percent)
  {
    Log.d("DiaryRecord", "Player:onPercent" + percent);
    // Scales percent to the bar's range, e.g. 40 percent with a maximum of 500 gives 200.
    int progress = (int)(percent / 100.0D * this.view.progressBar.getMax());
    Message.obtain(this.view.statusHandler, 0, progress, 0).sendToTarget();
  }

  @Override
  public final void onResume()
  {
    Log.d("DiaryRecord", "Player:onResume");
  }
}
