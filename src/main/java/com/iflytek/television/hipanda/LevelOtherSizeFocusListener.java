/*
 * Enlarges PandaMain's other-level button to one size while it has focus and returns it to another
 * when focus leaves, by rewriting the button's layout params and setting them back.
 */
package com.iflytek.television.hipanda;

import android.view.View;
import android.view.ViewGroup;

final class LevelOtherSizeFocusListener
  implements View.OnFocusChangeListener
{
  private final int focusHeight;
  private final int focusWidth;
  private final int normalHeight;
  private final int normalWidth;
  private PandaMain panda;

  /**
   * Arguments come in width-then-height order: focused width, focused height, then normal width
   * and normal height.
   */
  LevelOtherSizeFocusListener(PandaMain paramPandaMain, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    this.panda = paramPandaMain;
    this.focusWidth = paramInt1;
    this.focusHeight = paramInt2;
    this.normalWidth = paramInt3;
    this.normalHeight = paramInt4;
  }

  @Override
  public final void onFocusChange(View paramView, boolean paramBoolean)
  {
    // The size is applied to mLevelOtherButton whatever view reported the change, so the listener
    // only makes sense on that button.
    ViewGroup.LayoutParams localLayoutParams = this.panda.mLevelOtherButton.getLayoutParams();
    if (paramBoolean)
    {
      localLayoutParams.width = this.focusWidth;
      localLayoutParams.height = this.focusHeight;
      this.panda.mLevelOtherButton.setLayoutParams(localLayoutParams);
      return;
    }
    localLayoutParams.width = this.normalWidth;
    localLayoutParams.height = this.normalHeight;
    this.panda.mLevelOtherButton.setLayoutParams(localLayoutParams);
  }
}
