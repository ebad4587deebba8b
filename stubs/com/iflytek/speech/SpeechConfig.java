package com.iflytek.speech;

/** Stand-in for the iFlytek speech SDK's settings (com.iflytek.speech.SpeechConfig). */
public final class SpeechConfig {
	/** Recording sample rate. */
	public static int a() {
		return 16000;
	}

	/** Synthesis sample rate. */
	public static int c() {
		return 16000;
	}

	/** Voice. */
	public static String d() {
		return "xiaoyan";
	}

	/** Pitch. */
	public static int e() {
		return 50;
	}

	/** Speed. */
	public static String f() {
		return "50";
	}

	/** Volume. */
	public static String g() {
		return "50";
	}

	/** Background sound. */
	public static String h() {
		return "0";
	}
}
