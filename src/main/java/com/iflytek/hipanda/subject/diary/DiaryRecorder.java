/*
 * Captures audio into a DiaryRecordFile: startRecording opens the file, reports start or resume to
 * the listener and passes itself to a new f object, and the a(byte[], int, int) callback
 * Speex-encodes each non-empty buffer into the file and reports volume level and elapsed time.
 * stopRecording closes the file and reports pause or stop, and the lock keeps that callback and
 * stopping from interleaving.
 */
package com.iflytek.hipanda.subject.diary;

import com.iflytek.msc.Speex;
import com.iflytek.record.f;
import com.iflytek.record.g;
import com.iflytek.speech.SpeechError;

import java.io.IOException;

public final class DiaryRecorder
  implements g
{
  private DiaryRecordFile currentRecord = null;
  private DiaryRecordListener listener = null;
  private Object lock = new Object();
  private long lastTime = 0L;
  private f recorder = null;

  public DiaryRecorder(DiaryRecordListener listener)
  {
    this.listener = listener;
  }

  /**
   * Ignores buffers once a full stop has nulled recorder; a null data array is not written but
   * still reports level 0.
   */
  @Override
  public final void a(byte[] data, int offset, int length)
  {
    synchronized (this.lock)
    {
      if ((length > 0) && (this.recorder != null))
      {
        if ((data != null) && (data.length != 0))
          this.currentRecord.writeData(Speex.getInstance().Encode(data));
        if (this.listener != null)
        {
          DiaryRecordListener currentListener = this.listener;
          DiaryRecordManager.getInstance();
          currentListener.onVolume(DiaryRecordManager.volumeLevel(data));
          long previousTime = this.lastTime;
          this.lastTime = System.currentTimeMillis();
          // Reports the gap since the previous buffer, or since startRecording for the first one,
          // e.g. buffers at 1000 and 1200 ms give 200.
          this.listener.onTime(this.lastTime - previousTime);
        }
      }
    }
  }

  @Override
  public final void a(SpeechError error)
  {
  }

  @Override
  public final void a()
  {
  }

  public final void startRecording(DiaryRecordFile recordFile, boolean resume) throws IOException
  {
    if (recordFile != null)
    {
      this.currentRecord = recordFile;
      this.currentRecord.openFile(resume);
      if (this.listener != null)
      {
        if (!resume)
          this.listener.onStart();
        else
          this.listener.onResume();
        // Set here so the first onTime measures from the start of this session rather than a stale
        // value.
        this.lastTime = System.currentTimeMillis();
      }
      this.recorder = new f(16000, 200);
      try
      {
        this.recorder.a(this);
      }
      catch (SpeechError e)
      {
        e.printStackTrace();
        this.recorder = null;
        this.currentRecord.closeFile();
        throw new IOException(e);
      }
    }
  }

  public final void stopRecording(boolean pause)
  {
    synchronized (this.lock)
    {
      if (this.recorder == null)
        return;
      this.recorder.a();
      // Pausing keeps recorder so a later stop still passes the null check; a full stop nulls it,
      // so repeated stops return early.
      if (!pause)
        this.recorder = null;
      if (this.listener != null)
      {
        if (pause)
          this.listener.onPause();
        else
          this.listener.onStopped();
      }
      this.currentRecord.closeFile();
    }
  }
}
