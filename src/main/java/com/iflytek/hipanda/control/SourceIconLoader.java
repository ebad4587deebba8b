/*
 * Runnable that sets a grid tile's image to the drawable that indexMap holds for the story's
 * title.
 */
package com.iflytek.hipanda.control;

import android.widget.ImageView;

import com.iflytek.hipanda.game.net.StoryProc;

final class SourceIconLoader implements Runnable {
	private SourceGridAdapter adapter;
	private final ImageView imageView;
	private final StoryProc item;
	SourceIconLoader(final SourceGridAdapter adapter, final ImageView imageView,
			final StoryProc item) {
		this.adapter = adapter;
		this.imageView = imageView;
		this.item = item;
	}

	@Override
	public final void run() {
		// Every title shown must have an entry in indexMap, because the lookup result is unboxed
		// to an int resource id.
		this.imageView.setImageResource(this.adapter.view.indexMap.get(item
				.getTitle()));
	}
}
