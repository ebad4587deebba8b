/*
 * On sync completion, calls refresh(false) on the message view, but only while it is visible.
 */
package com.iflytek.hipanda.control;

import android.view.View;

import com.iflytek.hipanda.game.net.SyncListener;

final class MessageItemSyncListener implements SyncListener {
	private MessageItemView messageItemView;

	MessageItemSyncListener(MessageItemView messageItemView) {
		this.messageItemView = messageItemView;
	}

	@Override
	public final void onSyncDone() {
		if (this.messageItemView.getVisibility() == View.VISIBLE) {
			this.messageItemView.refresh(false);
		}
	}

}
