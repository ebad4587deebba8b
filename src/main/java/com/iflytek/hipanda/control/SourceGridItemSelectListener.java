/*
 * Binds the grid adapter again with the loader's current items each time focus moves, passing the
 * focused position so that tile is drawn enlarged.
 */
package com.iflytek.hipanda.control;

import android.view.View;
import android.widget.AdapterView;

final class SourceGridItemSelectListener implements AdapterView.OnItemSelectedListener {
	private SourceItemGridView view;

	SourceGridItemSelectListener(final SourceItemGridView view) {
		this.view = view;
	}

	@Override
	public final void onItemSelected(final AdapterView<?> parent,
			final View view, final int position, final long id) {
		((SourceGridAdapter) this.view.gridView.getAdapter()).setItems(
				this.view.sourceLoader.getItems(), position);
	}

	@Override
	public final void onNothingSelected(final AdapterView<?> parent) {
	}
}
