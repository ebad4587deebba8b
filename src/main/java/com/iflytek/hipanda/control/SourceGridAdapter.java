/*
 * Grid adapter that shows one icon for each StoryProc category of a SourceItemGridView and
 * enlarges the icon at the selected position. The grid is empty unless the view's sourceLoader
 * exists and its clearsListOnParse returns true. setItems stores the selected position together
 * with the items, and the select listener calls it on every focus change.
 */
package com.iflytek.hipanda.control;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.iflytek.hipanda.game.net.StoryProc;
import com.iflytek.television.hipanda.PandaMain;
import com.iflytek.television.hipanda.R;

import java.util.Vector;

final class SourceGridAdapter extends BaseAdapter {
	SourceItemGridView view;
	/**
	 * -1 means no tile is enlarged.
	 */
	private int selectedPosition = -1;
	private Vector<Object> items = null;
	private LayoutInflater inflater;

	public SourceGridAdapter(final SourceItemGridView view) {
		this.view = view;
		inflater = (LayoutInflater) view.getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
	}

	public final int getSelectedPosition() {
		return selectedPosition;
	}

	public final void setItems(final Vector<Object> item, final int position) {
		selectedPosition = position;
		items = item;
		super.notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		// A missing loader, or one whose clearsListOnParse is false, gives a count of 0; otherwise
		// the count is the item count, with a null list counting as 0.
		return (this.view.sourceLoader != null)
				&& this.view.sourceLoader.clearsListOnParse() ? items != null ? items
				.size() : 0 : 0;
	}

	@Override
	public final Object getItem(final int position) {
		return (items != null) && (position < items.size()) ? items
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
		if (resultView == null) {
			resultView = inflater.inflate(R.layout.source_grid_item, null);
		}
		if (this.view.sourceLoader.clearsListOnParse()) {
			final StoryProc item = (StoryProc) getItem(position);
			if (item != null) {
				// The icon resource is looked up by title in the view's indexMap and set by a
				// SourceIconLoader passed to runOnMain.
				ImageView imageView = (ImageView) resultView
						.findViewById(R.id.sourceImage);
				((PandaMain) org.cocos2d.nodes.b.a_3).runOnMain(new SourceIconLoader(this, imageView, item));
				// Icons start at 80% scale and only the tile at selectedPosition is drawn at full
				// size; with selectedPosition 2, only position 2 gets 1.0.
				imageView.setScaleX(0.8f);
				imageView.setScaleY(0.8f);
				if (selectedPosition == position) {
					imageView.setScaleX(1.0f);
					imageView.setScaleY(1.0f);
				} else {
					imageView.setScaleX(0.8f);
					imageView.setScaleY(0.8f);
				}
			}
		}
		return resultView;
	}
}
