/*
 * Returns false for every key, so nothing is consumed and events go on to normal handling; the
 * constructor ignores its argument.
 */
package com.iflytek.television.hipanda;

import android.view.KeyEvent;
import android.view.View;

final class NoOpKeyListener
  implements View.OnKeyListener
{
  NoOpKeyListener(ShowPopupRunnable paramShowPopupRunnable)
  {
  }

  @Override
  public final boolean onKey(View paramView, int paramInt, KeyEvent paramKeyEvent)
  {
    return false;
  }
}
