/*
 * Adapter that feeds ResultItem rows into a SearchItemView's list, using the view's fromCache flag
 * and selection to set up each row's check box. setItems replaces the items as a whole. Each row
 * shows only the item text, with the index and the second text view hidden.
 */
package com.iflytek.hipanda.control;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.iflytek.hipanda.game.data.ResultItem;
import com.iflytek.msc.d.f;
import com.iflytek.television.hipanda.R;

import java.util.Vector;

final class SearchItemAdapter extends BaseAdapter {
	SearchItemView view;
	private Vector<ResultItem> items = null;
	private LayoutInflater inflater;

	public SearchItemAdapter(final SearchItemView view) {
		this.view = view;
		inflater = (LayoutInflater) view.getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
	}

	public final void setItems(final Vector<ResultItem> items) {
		this.items = items;
		// Calls the base notify directly and bypasses the override below, so the list refreshes
		// even when the view has no selection list.
		super.notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return this.items != null ? this.items.size() : 0;
	}

	@Override
	public final Object getItem(final int position) {
		// A missing list or an out-of-range position yields null instead of throwing, and getView
		// checks for that.
		return (this.items != null) && (position < this.items.size()) ? this.items
				.get(position) : null;
	}

	@Override
	public final long getItemId(final int position) {
		return position;
	}

	@Override
	public final View getView(final int position, final View view,
			final ViewGroup parent) {
		View resultView = view;
		// Recycled rows are reused as they are; each field below is set again on every bind, so
		// content left from another position is overwritten.
		if (resultView == null) {
			resultView = inflater.inflate(R.layout.list_items, null);
		}
		resultView.findViewById(R.id.index).setVisibility(android.view.View.GONE);
		ResultItem item = (ResultItem) getItem(position);
		if (item == null) {
			f.a("Error: get source failed");
			resultView = null;
		} else {
			TextView textView = (TextView) resultView
					.findViewById(R.id.onePassText);
			textView.setText(item.getText());
			textView = (TextView) resultView.findViewById(R.id.oneItem);
			textView.setVisibility(android.view.View.GONE);
			CheckBox check = (CheckBox) resultView.findViewById(R.id.check);
			// Only cached results get the selection state and a toggle listener; the box is set
			// invisible in both branches.
			if (this.view.fromCache) {
				check.setVisibility(android.view.View.INVISIBLE);
				if (this.view.isSelected(position)) {
					check.setChecked(true);
				} else {
					check.setChecked(false);
				}
				// A new listener is made on each bind and captures this position, so a recycled
				// box toggles the row it now shows.
				check.setOnClickListener(new SearchCheckClickListener(this,
						position));
			} else {
				check.setVisibility(android.view.View.INVISIBLE);
			}
		}
		return resultView;
	}

	@Override
	public final void notifyDataSetChanged() {
		// Without a selection list this override refreshes nothing; setItems gets round that by
		// calling the base method.
		if (this.view.selectedPositions == null) {
			return;
		}
		f.a("checked size = " + this.view.selectedPositions.size());
		for (int i = 0; i < this.view.selectedPositions.size(); ++i) {
			f.a("checked item = " + this.view.selectedPositions.get(i));
		}
		super.notifyDataSetChanged();
	}
}
