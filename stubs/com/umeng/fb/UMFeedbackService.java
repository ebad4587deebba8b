package com.umeng.fb;

import android.content.Context;

/** Stand-in for Umeng's UMFeedbackService (com.umeng.fb.UMFeedbackService): no replies come here. */
public final class UMFeedbackService {
	public static Context context;

	public static void enableNewReplyNotification(Context context, NotificationType type) {
		UMFeedbackService.context = context;
	}
}
