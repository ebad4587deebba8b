/*
 * Runnable that focuses the search list on its first row and then makes the view visible (0 is
 * View.VISIBLE).
 */
package com.iflytek.hipanda.control;

final class SearchItemShowTask implements Runnable {
	private SearchItemView view;

	SearchItemShowTask(final SearchItemView view) {
		this.view = view;
	}

	@Override
	public final void run() {
		this.view.listView.setFocusable(true);
		this.view.listView.setSelection(0);
		this.view.listView.requestFocus();
		this.view.setVisibility(0);
	}
}
