package com.iflytek.hipanda.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

/** Runs the main looper until the condition holds (requests answer on worker threads), at most 30 s. */
public final class Wait {

	private Wait() {
	}

	/**
	 * Returns quietly on timeout, so callers assert the condition again afterwards.
	 */
	public static void until(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (!done.call() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}
}
