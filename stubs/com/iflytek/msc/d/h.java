package com.iflytek.msc.d;

import android.text.TextUtils;

/** Stand-in for the iFlytek MSC SDK's text check (com.iflytek.msc.d.h). */
public final class h {
	/** True when the server answer is empty. */
	public static boolean a(String text) {
		return TextUtils.isEmpty(text);
	}
}
