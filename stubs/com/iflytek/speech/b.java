package com.iflytek.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Stand-in for the iFlytek speech SDK's data uploader (com.iflytek.speech.b): every upload succeeds, nothing is sent. */
public final class b {
	public void a(Context context, final e listener, String name, String params, byte[] data) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.a((SpeechError) null);
			}
		});
	}
}
