/*
 * Toggles one list row's selection when its check box is tapped. The row's ResultItem is fetched
 * by its stored position, then removed from the owning MessageItemView's selection if its id is
 * already selected, or added otherwise.
 */
package com.iflytek.hipanda.control;

import android.view.View;

import com.iflytek.hipanda.game.data.ResultItem;

final class AdapterCheckClickListener implements View.OnClickListener {
	private MessageItemAdapter adapter;
	private final int position;

	AdapterCheckClickListener(MessageItemAdapter messageItemAdapter, int i) {
		this.adapter = messageItemAdapter;
		this.position = i;
	}

	@Override
	public final void onClick(View arg0) {
		ResultItem source = (ResultItem) this.adapter.getItem(this.position);
		if (this.adapter.owner.checkSelection(source.getId())) {
			this.adapter.owner.removeMessage(source);
		} else {
			this.adapter.owner.addMessage(source);
		}

	}
}
