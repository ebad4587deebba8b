/*
 * Runnable that applies the click listener's queued items to its list view; the item click handler
 * submits it to an executor.
 */
package com.iflytek.hipanda.control;

final class SourceListRefreshTask implements Runnable {
	private SourceListItemClickListener listener;

	SourceListRefreshTask(final SourceListItemClickListener listener) {
		this.listener = listener;
	}
	@Override
	public final void run() {
		listener.listview.applyPendingItems();
	}
}
