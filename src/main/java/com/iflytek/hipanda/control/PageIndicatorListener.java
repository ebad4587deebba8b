/*
 * Updates a list's range tag and its "page X / total" label each time the selection moves,
 * counting ten items per page.
 */
package com.iflytek.hipanda.control;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

final class PageIndicatorListener implements AdapterView.OnItemSelectedListener {
	private SourceItemListview listview;
	
	PageIndicatorListener(SourceItemListview list) {
		listview = list;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if (position == 0) {
			// With a single item, position 0 is also the last one, but "MIN" is chosen.
			listview.rangeTag = "MIN";
		} else if (listview.adapter.getCount() == position + 1) {
			listview.rangeTag = "MAX";
		} else {
			listview.rangeTag = "";
		}
		// Both numbers are ceilings of a division by 10. For example, position 10 gives 11/10 + 1
		// = page 2, and a count of 25 gives 2 + 1 = 3 pages.
		listview.pageView.setText("第 " + ((position + 1) / 10 + (((position + 1) % 10 > 0) ? 1 : 0)) + " 页 / 共 " + (listview.adapter.getCount() / 10 + ((listview.adapter.getCount() % 10 > 0) ? 1 : 0)) + " 页");
	}

	@Override
	public final void onNothingSelected(AdapterView<?> arg0) {
	}
	
}
