package com.iflytek.hipanda.control;

import com.iflytek.hipanda.game.net.SyncListener;

final class SourceGridHideListener implements SyncListener {
	private SourceItemGridView view;

	SourceGridHideListener(final SourceItemGridView view) {
		this.view = view;
	}

	@Override
	public final void onSyncDone() {
		if (this.view.getVisibility() == 0) {
			this.view.refresh(false);
		}
	}
}
