/*
 * Created with the no-argument Handler constructor, so it runs on the Looper of the creating
 * thread and turns the what codes posted by DiaryPlayerListener and DiaryRecordListener into
 * updates of the shared DiaryRecordView: 0 and 4 move playback progress and recorded time, 1 ends
 * playback and resets its button, 2, 3 and 7 reset or restore progress, and 5 updates the wave
 * image.
 */
package com.iflytek.hipanda.subject.diary;

import android.os.Handler;
import android.os.Message;

import com.iflytek.television.hipanda.R;

final class DiaryRecordHandler extends Handler
{
  private DiaryRecordView view;

  DiaryRecordHandler(DiaryRecordView view)
  {
    this.view = view;
  }

  @Override
  public final void handleMessage(Message message)
  {
    switch (message.what)
    {
    case 0:
      this.view.setProgress(message.arg1);
      break;
    case 1:
      this.view.setProgress(message.arg1);
      this.view.playButton.setBackgroundResource(R.drawable.diary_btn_play_stopped);
      this.view.resetPlayProgress();
      DiaryRecordView.resetPlaying(this.view, false);
      this.view.playButton.setBackgroundResource(R.drawable.diary_btn_play_ready);
      break;
    case 2:
      this.view.resetRecordProgress();
      break;
    case 3:
      this.view.restoreProgress();
      break;
    case 4:
      this.view.addRecordedTime(message.arg1);
      break;
    case 5:
      DiaryRecordView.updateWaveImage(this.view, message.arg1);
      break;
    case 7:
      this.view.resetPlayProgress();
      this.view.setState(3);
      break;
    default:
      break;
    }
    super.handleMessage(message);
  }
}
