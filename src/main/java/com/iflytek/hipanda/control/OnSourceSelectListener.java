/*
 * Callback taking a vector of ResultItem entries and one boolean, the same shape as
 * NormalPlayerView.setItemsAndPlay.
 */
package com.iflytek.hipanda.control;

import com.iflytek.hipanda.game.data.ResultItem;

import java.util.Vector;

public abstract interface OnSourceSelectListener
{
  public abstract void onSourceSelect(Vector<ResultItem> paramVector, boolean paramBoolean);
}
