package com.umeng.common.a;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Stand-in for Umeng's common helper (com.umeng.common.a.a). */
public final class a {
	/** Now, as "yyyy-MM-dd HH:mm:ss". */
	public static String a() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** Whether the text is empty. */
	public static boolean c(String text) {
		return TextUtils.isEmpty(text);
	}
}
