package com.iflytek.speech;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the iFlytek speech SDK's synthesis player (com.iflytek.speech.m). Nothing is heard: it reports begin,
 * progress in tenths and end on the main looper, taking 200 ms a character of the text.
 */
public class m {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private n listener;
	private long step;
	private int percent;
	private boolean paused;
	private int volume = 100;
	private String voice;
	private long upFlow;
	private long downFlow;

	public void a(int volume) {
		this.volume = volume;
	}

	/** The voice. */
	public void a(String voice) {
		this.voice = voice;
	}

	/** Speaks the text. */
	public void a(String text, String params, final n listener) {
		e();
		this.listener = listener;
		step = 20L * Math.max(1, text.length());
		percent = 0;
		upFlow += text.length() * 2;
		downFlow += step * 30;
		handler.post(new Runnable() {
			public void run() {
				listener.a();
				handler.postDelayed(progress, step);
			}
		});
	}

	private final Runnable progress = new Runnable() {
		public void run() {
			percent += 10;
			if (percent < 100) {
				listener.a(percent);
				handler.postDelayed(this, step);
			} else {
				listener.a(null);
			}
		}
	};

	/** Pauses. */
	public void b() {
		if (listener != null && !paused) {
			paused = true;
			handler.removeCallbacks(progress);
			listener.b();
		}
	}

	/** Resumes. */
	public void d() {
		if (listener != null && paused) {
			paused = false;
			listener.c();
			handler.postDelayed(progress, step);
		}
	}

	/** Stops without a report. */
	public void e() {
		handler.removeCallbacksAndMessages(null);
		paused = false;
		listener = null;
	}

	/** Bytes sent; reset when asked. */
	public long a(boolean reset) {
		long n = upFlow;
		if (reset) {
			upFlow = 0;
		}
		return n;
	}

	/** Bytes received; reset when asked. */
	public long b(boolean reset) {
		long n = downFlow;
		if (reset) {
			downFlow = 0;
		}
		return n;
	}
}
