/*
 * Loading overlay that inflates its own layout with a background image from assets, a progress bar
 * and a message line. updateProgress sets the bar and the text together. hide resets the bar to 0,
 * removes the view from layout and recycles the background bitmap.
 */
package com.iflytek.television.hipanda;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.iflytek.hipanda.util.common.ScreenScale;

public class LoadView extends FrameLayout
{
  private BitmapDrawable background = null;
  private TextView messageText;
  private ProgressBar progressBar;
  private BitmapDrawable spareBitmap = null;

  public LoadView(Context paramContext)
  {
    super(paramContext);
    initView();
  }

  public LoadView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    initView();
  }

  /**
   * Runs from both constructors, so instances built in code and from XML get the same children and
   * background.
   */
  private void initView()
  {
    Log.d("pandatest", "LoadView initView start");
    LayoutInflater localLayoutInflater = (LayoutInflater)getContext().getSystemService("layout_inflater");
    localLayoutInflater.inflate(2130903063, this, true);
    if ((this.background != null) && (this.background.getBitmap() != null))
    {
      this.background.getBitmap().recycle();
      this.background = null;
    }
    this.progressBar = ((ProgressBar)findViewById(2131361951));
    this.background = ScreenScale.loadDrawable(getContext(), "layoutres/loading_bg_s.png");
    findViewById(2131361949).setBackgroundDrawable(this.background);
    this.messageText = ((TextView)findViewById(2131361952));
    Log.d("pandatest", "LoadView initView end");
  }

  public final void hide()
  {
    // Progress goes back to 0 before hiding; 8 is View.GONE, so the view takes no layout space.
    this.progressBar.setProgress(0);
    setVisibility(8);
    if ((this.background == null) || (this.background.getBitmap() == null))
      return;
    this.background.getBitmap().recycle();
    this.background = null;
  }

  /**
   * paramInt goes straight to ProgressBar.setProgress, which clamps it between 0 and the bar's
   * maximum.
   */
  public final void updateProgress(int paramInt, String paramString)
  {
    this.progressBar.setProgress(paramInt);
    this.messageText.setText(paramString);
  }
}
