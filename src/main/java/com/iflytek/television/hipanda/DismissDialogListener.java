/*
 * Negative-button handler for ConfirmDialogRunnable's alert; it dismisses the clicked dialog and
 * keeps no reference to the runnable.
 */
package com.iflytek.television.hipanda;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {

	DismissDialogListener(ConfirmDialogRunnable confirmDialogRunnable) {
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
