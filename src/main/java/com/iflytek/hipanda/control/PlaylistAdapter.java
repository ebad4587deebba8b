/*
 * Lists the player's ResultItem playlist by text and marks the playing row in two ways. The title
 * is selected when the row matches the owner's getCurrentIndex. The row background is highlighted
 * when it matches the playlist's current index.
 */
package com.iflytek.hipanda.control;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.iflytek.hipanda.game.data.ResultItem;
import com.iflytek.television.hipanda.R;

import java.util.Vector;

/**
 * Channel adapter.
 */
final class PlaylistAdapter extends BaseAdapter {
	// Channel list.
	private Vector<ResultItem> channels = null;
	private LayoutInflater inflater;
	private NormalPlayerView owner;

	public PlaylistAdapter(NormalPlayerView context) {
		super();
		this.owner = context;
		this.inflater = (LayoutInflater) this.owner.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Set channel list.
	 */
	public final void setItems(Vector<ResultItem> channels) {
		this.channels = channels;
		super.notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		if (this.channels == null) {
			return 0;
		} else {
			com.iflytek.msc.d.f.a("Channel getCount = " + this.channels.size());
			return this.channels.size();
		}
	}

	@Override
	public final Object getItem(int arg0) {
		// A missing list or a position past the end gives null.
		if (this.channels == null || arg0 >= channels.size()) {
			return null;
		} else {
			return this.channels.get(arg0);
		}
	}

	@Override
	public final long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public final View getView(int arg0, View arg1, ViewGroup arg2) {
		View temp = arg1;
		if (null == temp) {
			// A row is inflated only when no recycled view is offered.
			temp = this.inflater.inflate(R.layout.playlist_item, null);
		}
		com.iflytek.msc.d.f.a("PlayerView", "PlayList getView = " + arg0);
		ResultItem mChannel = (ResultItem) getItem(arg0);
		TextView titleTextView = (TextView) temp.findViewById(R.id.textView_message_item);
		titleTextView.setText(mChannel.getText());
		// Selection and background are both set on every bind, because recycled rows keep the
		// state of their last item.
		if (this.owner.getCurrentIndex() == arg0) {
			titleTextView.setSelected(true);
		} else {
			titleTextView.setSelected(false);
		}
		if (mChannel != null) {
			if (this.owner.playList.getCurrentIndex() == arg0) {
				temp.setBackgroundResource(R.drawable.now_play_item);
			} else {
				// A resource id of 0 removes any background.
				temp.setBackgroundResource(0);
			}
		}
		return temp;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
