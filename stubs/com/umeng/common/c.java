package com.umeng.common;

import android.content.Context;

/** Stand-in for Umeng's resource finder (com.umeng.common.c): looks resources up by name. */
public final class c {
	private final Context context;

	private c(Context context) {
		this.context = context;
	}

	public static c a(Context context) {
		return new c(context);
	}

	/** The id resource of this name. */
	public int a(String name) {
		return context.getResources().getIdentifier(name, "id", context.getPackageName());
	}

	/** The string resource of this name. */
	public int d(String name) {
		return context.getResources().getIdentifier(name, "string", context.getPackageName());
	}
}
