/*
 * Confirm handler for discarding a finished recording. It deletes the unsaved file, returns the
 * panel to idle (state 0) and restores the recording-scale progress bar.
 */
package com.iflytek.hipanda.subject.diary;

import android.content.DialogInterface;

final class DiscardRecordListener implements DialogInterface.OnClickListener {
	private DiaryRecordView recordView;
	
	DiscardRecordListener(DiaryRecordView recordView) {
		this.recordView = recordView;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.recordView.discardRecordFile();
		this.recordView.setState(0);
		this.recordView.resetRecordProgress();
	}
}
