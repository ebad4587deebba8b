/*
 * Cancel handler for the exit prompt; it does nothing, so the recorder panel stays open.
 */
package com.iflytek.hipanda.subject.diary;

import android.content.DialogInterface;

final class ExitCancelListener implements DialogInterface.OnClickListener {
	
	ExitCancelListener(DiaryRecordView recordView) {
		// NoOp
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// NoOp
	}
}
