package com.iflytek.a;

import java.util.concurrent.ConcurrentLinkedQueue;

/** Stand-in for the iFlytek MSC SDK's usage-event uploader (com.iflytek.a.c): keeps the event queue; nothing is sent. */
public final class c {
	/** How many times the SDK was started (reported as msc.init). */
	public static int a_3 = 0;

	final Events g_3 = new Events();

	/** The upload running now, cleared when it ends. */
	Object b;

	static final class Events extends ConcurrentLinkedQueue<byte[]> {
		/** Takes the oldest queued events. */
		Object a() {
			return poll();
		}
	}
}
