package com.iflytek.record;

import android.os.Handler;
import android.os.Looper;

import com.iflytek.speech.SpeechError;

/**
 * Stand-in for the iFlytek SDK's microphone recorder (com.iflytek.record.f). There is no microphone here: every
 * interval it hands the listener that interval's 16-bit mono PCM (silence) on the main looper, until stopped.
 */
public final class f {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final int interval;
	private final byte[] buffer;
	private g listener;

	public f(int sampleRate, int intervalMs) {
		interval = intervalMs;
		buffer = new byte[sampleRate * 2 * intervalMs / 1000];
	}

	/** Starts recording. */
	public void a(g listener) throws SpeechError {
		this.listener = listener;
		handler.postDelayed(tick, interval);
	}

	private final Runnable tick = new Runnable() {
		public void run() {
			listener.a(buffer, 0, buffer.length);
			handler.postDelayed(this, interval);
		}
	};

	/** Stops recording. */
	public void a() {
		handler.removeCallbacks(tick);
		if (listener != null) {
			listener.a();
			listener = null;
		}
	}
}
