/*
 * Dialog button listener that dismisses the dialog and then finishes the activity held by its
 * ConfirmDialogRunnable.
 */
package com.iflytek.television.hipanda;

import android.content.DialogInterface;

/**
 * 下载中提示框的“确认”：退出应用
 */
final class ConfirmOkClickListener implements DialogInterface.OnClickListener {
	private ConfirmDialogRunnable owner;

	ConfirmOkClickListener(ConfirmDialogRunnable confirmDialogRunnable) {
		this.owner = confirmDialogRunnable;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.owner.activity.finish();
	}
}
