package com.umeng.fb.util;

import android.content.Context;

/** Stand-in for Umeng's FeedbackHelper (com.umeng.fb.util.FeedbackHelper). */
public final class FeedbackHelper {
	/** The new-reply dialog was clicked: there are no replies here. */
	public static void onDialogClick(Context context) {
	}
}
