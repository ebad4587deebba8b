/*
 * Handles a tap on a category tile: it records the tile as selected, hides the grid and opens that
 * category in the paired list view.
 */
package com.iflytek.hipanda.control;

import android.view.View;
import android.widget.AdapterView;

import com.iflytek.hipanda.game.net.BaseProc;
import com.iflytek.hipanda.game.net.StoryProc;
import com.iflytek.television.hipanda.PandaMain;
import com.iflytek.television.hipanda.R;

final class SourceGridItemClickListener implements AdapterView.OnItemClickListener {
	private SourceItemGridView view;

	SourceGridItemClickListener(final SourceItemGridView view) {
		this.view = view;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View v,
			final int position, final long id) {
		StoryProc story = (StoryProc) this.view.gridView.getItemAtPosition(position);
		this.view.setSelectedIndex(position);
		this.view.setVisibility(View.GONE);
		// The category index passed on is where the story's title sits in the source_category
		// array; a title absent from the array opens nothing, and a title listed twice opens once
		// for each match.
		String[] category = ((PandaMain) org.cocos2d.nodes.b.a_3).getResources().getStringArray(
				R.array.source_category);
		for (int i = 0; i < category.length; i++) {
			if (category[i].equals(story.getTitle())) {
				// The list receives the loader's item at the same position, along with the shared
				// icon map and the grid's position.
				this.view.listView.showSource(
						(((BaseProc) this.view.sourceLoader.getItem(position))),
						i,
						this.view.indexMap, this.view.position);
			}
		}
	}
}
