package com.iflytek.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.iflytek.speech.SpeechError;
import com.iflytek.speech.d;

import java.util.ArrayList;

/**
 * Stand-in for the iFlytek SDK's recogniser dialog (com.iflytek.ui.a). When shown it hears the words given to
 * com.iflytek.speech.f.say(String), as plain text (200 ms a character, on the main looper), then closes; nothing said:
 * SpeechError type 10, code 10118.
 */
public class a extends Dialog {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private b listener;

	public a(Context context, String params) {
		super(context);
	}

	/** Sets the engine, parameters and grammar. */
	public void a(String engine, String params, String grammar) {
	}

	public void a(b listener) {
		this.listener = listener;
	}

	@Override
	public void show() {
		super.show();
		final String words = com.iflytek.speech.f.take();
		handler.postDelayed(new Runnable() {
			public void run() {
				if (TextUtils.isEmpty(words)) {
					listener.a(new SpeechError(10, 10118));
				} else {
					d result = new d();
					result.a = words;
					result.b = 100;
					ArrayList<d> results = new ArrayList<d>();
					results.add(result);
					listener.a(results);
					listener.a((SpeechError) null);
				}
				dismiss();
			}
		}, 200L * (TextUtils.isEmpty(words) ? 5 : words.length()));
	}
}
