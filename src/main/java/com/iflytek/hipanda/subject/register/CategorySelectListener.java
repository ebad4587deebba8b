/*
 * Passes each position chosen in the InfoFragment's category spinner back to that spinner through
 * setSelection. An empty selection does nothing.
 */
package com.iflytek.hipanda.subject.register;

import android.view.View;
import android.widget.AdapterView;

final class CategorySelectListener implements AdapterView.OnItemSelectedListener {
	private InfoFragment infoFragment;
	
	CategorySelectListener(InfoFragment infoFragment) {
		this.infoFragment = infoFragment;
	}
	
	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		infoFragment.categorySpinner.setSelection(position);
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {

	}
	
}
