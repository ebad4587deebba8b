/*
 * After a sync finishes, refreshes the category grid with false, but only while the grid is
 * visible (visibility 0).
 */
package com.iflytek.hipanda.control;

import com.iflytek.hipanda.game.net.SyncListener;

final class SourceGridSyncListener implements SyncListener {
	private SourceItemGridView view;

	SourceGridSyncListener(final SourceItemGridView view) {
		this.view = view;
	}

	@Override
	public final void onSyncDone() {
		if (this.view.getVisibility() == 0) {
			this.view.refresh(false);
		}
	}
}
