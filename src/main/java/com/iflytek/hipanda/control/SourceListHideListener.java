package com.iflytek.hipanda.control;

import com.iflytek.hipanda.game.net.SyncListener;

final class SourceListHideListener implements SyncListener {
	private SourceItemListview listview;

	SourceListHideListener(final SourceItemListview listview) {
		this.listview = listview;
	}

	@Override
	public final void onSyncDone() {
		if (this.listview.getVisibility() == 0) {
			this.listview.refresh(false);
		}
	}
}
