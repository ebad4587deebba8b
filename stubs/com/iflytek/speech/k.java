package com.iflytek.speech;

/** Stand-in for an iFlytek speech SDK module (com.iflytek.speech.k); the app never makes one. */
public final class k extends com.iflytek.msc.module.b {
	private k() {
		super(null);
	}

	/** The module, or null when none was made. */
	public static k f() {
		return null;
	}
}
