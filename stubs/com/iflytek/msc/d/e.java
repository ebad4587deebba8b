package com.iflytek.msc.d;

import java.util.Random;

/** Stand-in for the iFlytek MSC SDK's random helper (com.iflytek.msc.d.e). */
public final class e {
	private static final Random random = new Random();

	/** A random int from min (inclusive) to max (exclusive). */
	public static int a(int min, int max) {
		return min + random.nextInt(max - min);
	}
}
