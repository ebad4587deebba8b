package com.mobclick.android;

/** Stand-in for Umeng's update listener (com.mobclick.android.c). */
public interface c {
	/** 0 update, 1 no update, 2 no wifi, 3 time out. */
	void a(int status);
}
