package com.iflytek.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Stand-in for the iFlytek speech SDK's user login (com.iflytek.speech.SpeechUser): every login succeeds; the user is kept as "usr". */
public final class SpeechUser extends com.iflytek.msc.module.b {
	public static enum Login_State {
		Unlogin, Logined
	}

	private static final SpeechUser instance = new SpeechUser();
	private Login_State state = Login_State.Unlogin;

	private SpeechUser() {
		super(null);
	}

	public static SpeechUser f() {
		return instance;
	}

	/** Logs in; the listener (may be null) hears the end on the main looper. */
	public void a(Context context, String user, String password, String params, final e listener) {
		b().a(new com.iflytek.b.a(params), "appid");
		b().a("usr", user);
		state = Login_State.Logined;
		if (listener != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					listener.a((SpeechError) null);
				}
			});
		}
	}

	public Login_State g() {
		return state;
	}

	/** Logs out. */
	public void h() {
		state = Login_State.Unlogin;
	}
}
