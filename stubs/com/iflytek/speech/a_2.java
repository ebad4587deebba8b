package com.iflytek.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Stand-in for the iFlytek speech SDK's data downloader (com.iflytek.speech.a_2): nothing is stored in the cloud here. */
public final class a_2 {
	public void a(Context context, final e listener, String params) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.a((SpeechError) null);
			}
		});
	}
}
