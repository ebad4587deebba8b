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
		SearchItemView.access$1600(adapter.view, true);
		if (SearchItemView.access$2200(adapter.view,
				this.position)) {
			SearchItemView.access$1800(adapter.view,
					this.position);
		} else {
			SearchItemView.access$2000(adapter.view,
					this.position);
		}
	}
}
