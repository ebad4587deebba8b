package com.iflytek.a;

/** Stand-in for the iFlytek MSC SDK's ad and error-text manager (com.iflytek.a.f): keeps the list and saves it to the SDK folder. */
public final class f {
	final h c = new h();

	/** The download running now, cleared when it ends. */
	Object a;

	/** Saves the list. */
	void b() {
		com.iflytek.msc.d.g.a(c.toString().getBytes(), com.iflytek.msc.d.g.a(null) + "ad.dat", false, 0);
	}
}
