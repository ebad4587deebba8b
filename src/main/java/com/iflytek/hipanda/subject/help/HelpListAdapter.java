/*
 * Feeds a list of SoftwareInfo entries into rows showing icon, name, description and size, and a
 * tap on a row opens that entry's download URL through ItemClickListener. Icons come from an
 * ImageCache: the first time an entry id is bound, a placeholder is shown and the icon is
 * requested asynchronously with this adapter and the row's holder; later binds use the cached
 * bitmap when present. loadedImages records which ids have had a load started so scrolling doesn't
 * repeat requests.
 */
package com.iflytek.hipanda.subject.help;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.hipanda.game.data.ImageCache;
import com.iflytek.hipanda.game.data.SoftwareInfo;
import com.iflytek.television.hipanda.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class HelpListAdapter extends BaseAdapter {

	Context context;
	List<SoftwareInfo> items;
	private ImageCache imageLoader;
	private boolean showImages = false;
	/**
	 * Keyed by SoftwareInfo id; set to true once an icon load has been started for that id.
	 */
	private Map<String, Boolean> loadedImages = new HashMap<String, Boolean>();


	public HelpListAdapter(final Context context, List<SoftwareInfo> items,
			Boolean showImages) {
		this.context = context;
		this.items = items;
		this.showImages = showImages;
		this.imageLoader = new ImageCache();
	}

	public final void clearImageCache() {
		this.imageLoader.reset();
	}

	@Override
	public final int getCount() {
		// A null list counts as empty, so the list shows no rows instead of throwing.
		return (items != null) ? items.size() : 0;
	}

	@Override
	public final Object getItem(final int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(final int position) {
		return position;
	}

	@Override
	public final View getView(final int position,
			final View convertView, final ViewGroup parent) {
	
		ViewHolder viewHolder = null;
		View view = convertView;

		// Inflates and looks up child views only for a new row; a recycled row gets its holder
		// back from the tag.
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(
					2130903082, null);
			viewHolder.iconView = (ImageView) view.findViewById(R.id.guide_icon);
			viewHolder.container = (LinearLayout) view
					.findViewById(R.id.guide_grid_listitem_container);
			viewHolder.titleView = (TextView) view.findViewById(R.id.guide_title);
			viewHolder.subtitleView = (TextView) view
					.findViewById(R.id.guide_content);
			viewHolder.sizeView = (TextView) view.findViewById(R.id.guide_size);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		// True when the id has no entry or a false one; the second lookup is only unboxed when the
		// first is non-null, thanks to short-circuit evaluation.
		boolean newPicLoaded = (loadedImages.get(items.get(position).getId()) == null)|| !loadedImages.get(items.get(position).getId());

		if (this.showImages && newPicLoaded) {
			
			viewHolder.iconView.setImageResource(2130837784);
			imageLoader.loadBitmapAsync(items.get(position).getIconUrl(),
					this, viewHolder);
			loadedImages.put(items.get(position).getId(), true);
		} else {
			// A load was already started for this id, so show the cached bitmap, or keep the
			// placeholder if it isn't cached yet.
			Bitmap bitmap = imageLoader.getBitmap(items.get(position).getIconUrl());
			if (bitmap != null)
				viewHolder.iconView.setImageBitmap(bitmap);
			else {
				viewHolder.iconView.setImageResource(2130837784);
				if (this.showImages && newPicLoaded) {
					imageLoader.loadBitmapAsync(items.get(position).getIconUrl(),
							this, viewHolder);
					loadedImages.put(items.get(position).getId(), true);
				} else if (!this.showImages && newPicLoaded) {
					imageLoader.loadBitmapAsync(items.get(position).getIconUrl(),
							this, viewHolder);
					loadedImages.put(items.get(position).getId(), true);
					
				}

			}
		}

		viewHolder.titleView.setText(items.get(position).getName());
		viewHolder.subtitleView.setText(items.get(position).getDesc());
		// Size gets an M suffix, e.g. 12 shows as "12M".
		viewHolder.sizeView.setText(items.get(position).getSoftSize() + "M");

		// A fresh listener on each bind, so a recycled row opens the entry for its current
		// position.
		viewHolder.container.setOnClickListener(new ItemClickListener(
				this, position));
		return view;
	}

	@Override
	public final void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}



}
