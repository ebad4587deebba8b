package com.iflytek.msc.d;

import android.util.Log;

/** Stand-in for the iFlytek MSC SDK's logger (com.iflytek.msc.d.f): writes to android.util.Log. */
public final class f {
	private static final String TAG = "MSC";

	public static void a(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void a(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void b(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}
}
