package com.mobclick.android;

/** Stand-in for Umeng's debug settings (com.mobclick.android.b). */
public final class b {
	/** Whether to log debug output. */
	public static boolean c = false;
}
