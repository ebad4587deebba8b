/*
 * Confirm handler for the exit prompt. It closes the recorder panel, which stops recording and
 * playback and deletes an unsaved take.
 */
package com.iflytek.hipanda.subject.diary;

import android.content.DialogInterface;

final class ExitConfirmListener implements DialogInterface.OnClickListener {
	private DiaryRecordView recordView;
	
	ExitConfirmListener(DiaryRecordView recordView) {
		this.recordView = recordView;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.recordView.closeView();
	}
}
