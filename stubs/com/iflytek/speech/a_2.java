package com.iflytek.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the iFlytek speech SDK's data downloader (com.iflytek.speech.a_2): gives back the items that the
 * uploader ({@link b}) keeps for the logged-in account under the data name "udn", as {"items":[...]}.
 */
public final class a_2 {
	public void a(Context context, final e listener, String params) {
		final byte[] data = ("{\"items\":" + b.items(new com.iflytek.b.a(params).a("udn")) + "}")
				.getBytes(StandardCharsets.UTF_8);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.a(data);
				listener.a((SpeechError) null);
			}
		});
	}
}
