/*
 * TextView whose marquee keeps scrolling without real focus: it always claims focus and drops
 * focus-loss events from both the view and the window.
 */
package com.iflytek.television.hipanda;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeTextView extends TextView
{
  public MarqueeTextView(Context paramContext)
  {
    super(paramContext);
  }

  public MarqueeTextView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }

  public MarqueeTextView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }

  // Always report focus so the marquee keeps scrolling
  @Override
  public boolean isFocused()
  {
    return true;
  }

  /**
   * Only focus gains reach TextView; a loss is dropped, so it never stops the marquee.
   */
  @Override
  protected void onFocusChanged(boolean paramBoolean, int paramInt, Rect paramRect)
  {
    if (paramBoolean)
      super.onFocusChanged(paramBoolean, paramInt, paramRect);
  }

  /**
   * The same rule applies to window focus, so losing it, for example to a dialog, leaves the
   * marquee running.
   */
  @Override
  public void onWindowFocusChanged(boolean paramBoolean)
  {
    if (paramBoolean)
      super.onWindowFocusChanged(paramBoolean);
  }
}
