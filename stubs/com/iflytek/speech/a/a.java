package com.iflytek.speech.a;

import android.content.Context;

import com.iflytek.speech.f;

/** Stand-in for the iFlytek speech SDK's recogniser factory (com.iflytek.speech.a.a). */
public final class a {
	private static f current;

	public static f a(Context context, String params) {
		current = new f(params);
		return current;
	}

	/** The recogniser made last, or null. */
	public static com.iflytek.msc.module.b h() {
		return current;
	}
}
