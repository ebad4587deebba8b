/*
 * Shows the subject's text in the main activity's song name field. This happens only when a
 * subject is given and the main layer's subject scene is visible.
 */
package com.iflytek.hipanda.control;

import android.widget.TextView;

import com.iflytek.hipanda.game.data.ResultItem;
import com.iflytek.television.hipanda.R;

final class SetSubjectTextRunnable implements Runnable {
	private NormalPlayerView owner;
	private final ResultItem subject;

	SetSubjectTextRunnable(NormalPlayerView playerView, ResultItem item) {
		this.owner = playerView;
		this.subject = item;
	}

	@Override
	public final void run() {
		if (this.owner.statusText == null) {
			// The view is looked up once and kept on the owner for later runs.
			this.owner.statusText = (TextView) this.owner.mainActivity.findViewById(R.id.showSongName);
		}
		if (subject != null && this.owner.mainActivity.mGameScene.getMainLayer().getSubjectSceneVisible()) {
			this.owner.statusText.setText(subject.getText());
		}
	}

}
