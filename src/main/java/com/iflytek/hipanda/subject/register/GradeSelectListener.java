/*
 * Passes each position chosen in the InfoFragment's grade spinner back to that spinner through
 * setSelection. An empty selection is ignored.
 */
package com.iflytek.hipanda.subject.register;

import android.view.View;
import android.widget.AdapterView;

final class GradeSelectListener implements AdapterView.OnItemSelectedListener {
	private InfoFragment infoFragment;
	
	GradeSelectListener(InfoFragment infoFragment) {
		this.infoFragment = infoFragment;
	}
	
	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		infoFragment.gradeSpinner.setSelection(position);
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {

	}

}
