/*
 * Cancels the activity's pending request when its progress dialog is dismissed. It reads
 * currentRequest and progressDialog from the activity at the moment of dismissal.
 */
package com.iflytek.hipanda.subject.register;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;

/**
 * 对话框关闭时通知当前请求
 */

final class ActivityDismissListener implements OnDismissListener {

	private ActivityRegister activity;

	ActivityDismissListener(ActivityRegister activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Identity check: dismissing any other dialog of the activity leaves the request running.
		if (activity.currentRequest != null && dialog == activity.progressDialog) {
			activity.currentRequest.cancel();
		}
	}
}
