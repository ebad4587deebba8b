/*
 * Backs a MessageItemView's list with one of two row kinds, chosen by whether the owner's
 * messageSource clears its list on parse. In that mode, rows show PushMessageItem titles with a
 * cycling icon and no check box. Otherwise, rows show ResultItem texts with a check box bound to
 * the owner's selection, which AdapterCheckClickListener toggles. Items are held in an untyped
 * Vector that setItems replaces as a whole, followed by a redraw.
 */
package com.iflytek.hipanda.control;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.iflytek.hipanda.game.data.ResultItem;
import com.iflytek.hipanda.game.net.PushMessageItem;
import com.iflytek.television.hipanda.R;

import java.util.Vector;

final class MessageItemAdapter extends BaseAdapter {
	/**
	 * Package-visible so AdapterCheckClickListener can reach the owner's selection methods.
	 */
	MessageItemView owner;
	private Vector<Object> items = null;
	private LayoutInflater inflater;

	public MessageItemAdapter(MessageItemView context) {
		super();
		this.owner = context;
		this.inflater = (LayoutInflater) context.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Gives the same count as getCount, zero until items are set.
	 */
	public final int getSize() {
		if (this.items != null) {
			return this.items.size();
		}
		return 0;
	}

	/**
	 * The vector is kept as given, so its contents are read again on each redraw.
	 */
	public final void setItems(Vector<Object> channels) {
		this.items = channels;
		super.notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		// Both branches return the item count, and no list gives 0.
		if ((this.owner.messageSource != null) && (this.owner.messageSource.clearsListOnParse()) && (this.items != null)) {
			return this.items.size();
		}
		if (this.items != null) {
			return this.items.size();
		}
		return 0;
	}

	@Override
	public final Object getItem(int arg0) {
		// A position past the end returns null instead of throwing.
		if ((this.items != null) && (arg0 < this.items.size())) {
			return this.items.get(arg0);
		}
		return null;
	}

	@Override
	public final long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public final View getView(int arg0, View arg1, ViewGroup arg2) {
		if (null == arg1) {
			// Rows are recycled, and a new one is inflated only when no old view is offered.
			arg1 = this.inflater.inflate(R.layout.message_item, null);
		}
		if (this.owner.messageSource.clearsListOnParse()) {
			PushMessageItem item = (PushMessageItem) getItem(arg0);
			if (item != null) {
				TextView titleTextView = (TextView) arg1.findViewById(R.id.textView_message_item);
				titleTextView.setText(item.getTitle());
				CheckBox mCheckBox = (CheckBox) arg1.findViewById(R.id.contact_check);
				mCheckBox.setVisibility(View.GONE);
				arg1.findViewById(R.id.loop_icon).setVisibility(View.VISIBLE);
				// The icon cycles through the owner's drawables by position modulo their count, so
				// with 3 drawables row 4 gets drawable 1.
				arg1.findViewById(R.id.loop_icon).setBackgroundDrawable(
						(Drawable) this.owner.drawables.get(arg0 % this.owner.drawables.size()));
			}
		} else {
			arg1.findViewById(R.id.loop_icon).setVisibility(View.GONE);
			ResultItem item = (ResultItem) getItem(arg0);

			if (item == null) {
				com.iflytek.msc.d.f.a("Error: get source failed");
				// When no item exists at the position, no row view is returned.
				return null;
			}

			TextView titleTextView = (TextView) arg1.findViewById(R.id.textView_message_item);
			titleTextView.setText(item.getText());

			CheckBox mCheckBox = (CheckBox) arg1.findViewById(R.id.contact_check);
			mCheckBox.setVisibility(View.VISIBLE);
			// The check state is set from the selection on every bind, because a recycled row may
			// still show another item's state.
			if (this.owner.checkSelection(item.getId())) {
				mCheckBox.setChecked(true);
			} else {
				mCheckBox.setChecked(false);
			}
			// A new listener is bound on each bind so the click acts on this row's position.
			mCheckBox.setOnClickListener(new AdapterCheckClickListener(this, arg0));
		}
		return arg1;
	}
}
