/*
 * Toggles one list position in the owning SearchItemView's selection when its check box is
 * clicked, marking the view as clicked first.
 */
package com.iflytek.hipanda.control;

import android.view.View;

final class SearchCheckClickListener implements View.OnClickListener {
	private SearchItemAdapter adapter;
	private final int position;

	SearchCheckClickListener(final SearchItemAdapter adapter,
			final int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(final View view) {
		adapter.view.setItemClicked(true);
		// Current membership decides the direction, so a second click on the same row undoes the
		// first.
		if (adapter.view.isSelected(
				this.position)) {
			adapter.view.removeSelected(
					this.position);
		} else {
			adapter.view.addSelection(
					this.position);
		}
	}
}
