package com.iflytek.speech.a;

import android.content.Context;

import com.iflytek.speech.m;

/** Stand-in for the iFlytek speech SDK's synthesis player factory (com.iflytek.speech.a.d). */
public final class d {
	public static m a(Context context, String params) {
		return new m();
	}
}
