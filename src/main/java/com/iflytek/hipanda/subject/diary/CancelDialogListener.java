/*
 * Does nothing on click, so the discard dialog's negative button just dismisses it and the
 * recording is kept.
 */
package com.iflytek.hipanda.subject.diary;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
	
	CancelDialogListener(DiaryRecordView recordView) {
		
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// NoOp
	}
}
