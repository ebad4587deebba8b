package com.iflytek.hipanda.control;

import android.view.View;

import com.iflytek.hipanda.game.net.SyncListener;

final class MessageItemHideListener implements SyncListener {
	private MessageItemView messageItemView;

	MessageItemHideListener(MessageItemView messageItemView) {
		this.messageItemView = messageItemView;
	}

	@Override
	public final void onSyncDone() {
		if (this.messageItemView.getVisibility() == View.VISIBLE) {
			this.messageItemView.playOrStop(false);
		}
	}

}
