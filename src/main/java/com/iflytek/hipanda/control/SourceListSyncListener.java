/*
 * After a sync finishes, refreshes the source list with false, but only while the list is visible
 * (visibility 0), in the same way as the grid's sync listener.
 */
package com.iflytek.hipanda.control;

import com.iflytek.hipanda.game.net.SyncListener;

final class SourceListSyncListener implements SyncListener {
	private SourceItemListview listview;

	SourceListSyncListener(final SourceItemListview listview) {
		this.listview = listview;
	}

	@Override
	public final void onSyncDone() {
		if (this.listview.getVisibility() == 0) {
			this.listview.refresh(false);
		}
	}
}
