/*
 * On sync completion, redraws the message view's image, but only while the view is visible and its
 * source is not in clear-on-parse mode.
 */
package com.iflytek.hipanda.control;

import android.util.Log;
import android.view.View;

import com.iflytek.hipanda.game.net.SyncListener;

final class MessageItemPicUpdater implements SyncListener {
	private MessageItemView messageItemView;

	MessageItemPicUpdater(MessageItemView messageItemView) {
		this.messageItemView = messageItemView;
	}

	@Override
	public final void onSyncDone() {
		if (this.messageItemView.getVisibility() == View.VISIBLE && !this.messageItemView.messageSource.clearsListOnParse()) {
			Log.i("MessageItemView", "update pic");
			this.messageItemView.showImage();
		}
	}

}
