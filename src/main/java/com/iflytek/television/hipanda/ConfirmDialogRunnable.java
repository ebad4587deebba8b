/*
 * Builds and shows an alert on PandaMain using the title and message string resources it was
 * given. The positive button goes to ConfirmOkClickListener, which receives this runnable, and the
 * negative button only dismisses the dialog.
 */
package com.iflytek.television.hipanda;

import android.app.AlertDialog;

final class ConfirmDialogRunnable implements Runnable {

	PandaMain activity;
	private final int messageId, titleId; 

	ConfirmDialogRunnable(PandaMain activity, int msg_id, int title_id) {
		this.activity = activity;
		this.messageId = msg_id;
		this.titleId = title_id;
	}

	public final void run()
	{
		AlertDialog.Builder alert = new AlertDialog.Builder(activity);
		alert.setMessage(activity.getString(this.messageId))
				.setTitle(activity.getString(this.titleId))
				.setPositiveButton("确认",new ConfirmOkClickListener(this))
				.setNegativeButton("取消", new DismissDialogListener(this));
		AlertDialog dialog = alert.create();
		dialog.show();
	}
}
