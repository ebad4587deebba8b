/*
 * Caches one list row's child views, looked up once when HelpListAdapter inflates the row, so
 * rebinding skips findViewById.
 */
package com.iflytek.hipanda.subject.help;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ViewHolder {
	TextView titleView;
	TextView subtitleView;
	TextView sizeView;
	public ImageView iconView;
	LinearLayout container;
}
