/*
 * Caches a list row's title, subtitle and root layout so getView can skip findViewById.
 */
package com.iflytek.hipanda.control;

import android.widget.LinearLayout;
import android.widget.TextView;

final class ItemViewHolder
{
  public TextView titleView;
  public TextView subtitleView;
  public LinearLayout itemLayout;
}
