/*
 * Reports focus movement in the search list to its SearchItemView.
 */
package com.iflytek.hipanda.control;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

final class SearchItemSelectListener implements AdapterView.OnItemSelectedListener {
	private SearchItemView view;

	SearchItemSelectListener(final SearchItemView view) {
		this.view = view;
	}

	@Override
	public final void onItemSelected(final AdapterView<?> parent,
			final View view, final int position, final long id) {
		Log.d("SearchItemView", "onItemSelected: position=" + position
				+ ";id=" + id);
		// Moving to any row past the first counts as a click unless a hide is pending; row 0, or
		// any move during a pending hide, leaves the clicked flag as it was.
		if ((position > 0) && (!this.view.hidePending)) {
			this.view.setItemClicked(true);
		}
	}

	@Override
	public final void onNothingSelected(final AdapterView<?> parent) {
		Log.d("SearchItemView", "onNothingSelected");
	}
}
