/*
 * Builds PandaMain's full-screen exit popup from an inflated overlay, shows it, and wires its two
 * buttons. The first button receives focus and finishes PandaMain; the second closes the popup.
 */
package com.iflytek.television.hipanda;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageButton;
import android.widget.PopupWindow;

final class ShowPopupRunnable
  implements Runnable
{
  /**
   * The button listeners reach PandaMain through this field.
   */
  PandaMain panda;

  ShowPopupRunnable(PandaMain paramPandaMain)
  {
    this.panda = paramPandaMain;
  }

  @Override
  public final void run()
  {
    this.panda.mOverlayView = this.panda.getLayoutInflater().inflate(2130903042, null);
    this.panda.mOverlayView.setFocusable(true);
    this.panda.mOverlayView.setFocusableInTouchMode(true);
    // -1 is MATCH_PARENT for both width and height, and the last argument makes the popup
    // focusable so it receives key events.
    this.panda.mExitPopup = new PopupWindow(this.panda.mOverlayView, -1, -1, true);
    this.panda.mExitPopup.setBackgroundDrawable(new BitmapDrawable());
    this.panda.mExitPopup.setFocusable(true);
    // 17 is Gravity.CENTER, with no offset.
    this.panda.mExitPopup.showAtLocation(this.panda.mOverlayView, 17, 0, 0);
    this.panda.mOverlayView.setOnKeyListener(new NoOpKeyListener(this));
    ImageButton localImageButton1 = (ImageButton)this.panda.mOverlayView.findViewById(2131361804);
    localImageButton1.requestFocus();
    localImageButton1.setOnClickListener(new CancelAndFinishListener(this));
    ((ImageButton)this.panda.mOverlayView.findViewById(2131361805)).setOnClickListener(new DismissPopupListener(this));
  }
}
