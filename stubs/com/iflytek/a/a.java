package com.iflytek.a;

import android.content.Context;

import java.util.HashMap;

/** Stand-in for the iFlytek MSC SDK's settings store (com.iflytek.a.a), kept in memory. */
public final class a {
	private static final a instance = new a();
	private final HashMap<String, String> values = new HashMap<String, String>();

	public static a a(Context context) {
		return instance;
	}

	public void a(String key, long value) {
		values.put(key, String.valueOf(value));
	}

	/** The value, or null. */
	public String a(String key) {
		return values.get(key);
	}
}
