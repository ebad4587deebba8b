/*
 * Handles the second exit-popup button by closing the popup, leaving PandaMain running.
 */
package com.iflytek.television.hipanda;

import android.view.View;

final class DismissPopupListener
  implements View.OnClickListener
{
  private ShowPopupRunnable owner;

  DismissPopupListener(ShowPopupRunnable paramShowPopupRunnable)
  {
    this.owner = paramShowPopupRunnable;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.owner.panda.mExitPopup.dismiss();
  }
}
