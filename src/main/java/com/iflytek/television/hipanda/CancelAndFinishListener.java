/*
 * Handles the first exit-popup button: it cancels PandaMain's toast and then finishes PandaMain.
 */
package com.iflytek.television.hipanda;

import android.view.View;

final class CancelAndFinishListener
  implements View.OnClickListener
{
  private ShowPopupRunnable owner;

  CancelAndFinishListener(ShowPopupRunnable paramShowPopupRunnable)
  {
    this.owner = paramShowPopupRunnable;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.owner.panda.mToast.cancel();
    this.owner.panda.finish();
  }
}
