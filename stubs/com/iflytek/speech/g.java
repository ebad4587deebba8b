package com.iflytek.speech;

/** Stand-in for an iFlytek speech SDK module (com.iflytek.speech.g); the app never makes one. */
public final class g extends com.iflytek.msc.module.b {
	private g() {
		super(null);
	}

	/** The module, or null when none was made. */
	public static g f() {
		return null;
	}
}
