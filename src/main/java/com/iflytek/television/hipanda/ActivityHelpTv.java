/*
 * Shows a help tour of eight asset images in a two-view ViewFlipper, turned with D-pad left/right
 * or a horizontal swipe, with one dot indicator per page. Only two bitmaps are held at a time:
 * before each turn, the hidden view's bitmap is recycled and replaced with the target page, then
 * the flipper animates to it. A "firstnotify" flag in the TalkingPanda preferences marks a first
 * viewing. During a first viewing, a delayed message 1 goes to HelpTvHandler and is restarted on
 * every turn, and moving past the last page closes the tour. finishHelp cancels that message,
 * clears the flag and finishes.
 */
package com.iflytek.television.hipanda;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.iflytek.hipanda.util.common.ScreenScale;
import com.mobclick.android.MobclickAgent;

import java.util.ArrayList;

public class ActivityHelpTv extends Activity
{
  /**
   * Static copy of the "firstnotify" preference, read in onCreate and checked by the key, touch
   * and page-turn code.
   */
  private static boolean firstNotify = false;
  /**
   * Page order; its length sets pageCount, and onCreate wires exactly eight dot indicators to
   * match.
   */
  private String[] helpImages = { "Panda_help/help_new_1.png", "Panda_help/help_new_2.png", "Panda_help/help_new_3.png", "Panda_help/help_new_4.png", "Panda_help/help_new_5.png", "Panda_help/help_new_6.png", "Panda_help/help_new_7.png", "Panda_help/help_new_8.png" };
  HelpTvHandler handler;
  private ViewFlipper flipper = null;
  private ImageView frontImage = null;
  private ImageView backImage = null;
  private BitmapDrawable frontBitmap = null;
  private BitmapDrawable backBitmap = null;
  /**
   * Zero-based index of the page on screen, kept between 0 and pageCount - 1 by the two page
   * methods.
   */
  private int currentPage = 0;
  private int pageCount = 0;
  /**
   * X of the last ACTION_DOWN, compared on ACTION_UP to tell a rightward swipe from anything else.
   */
  private float touchStartX = 0.0F;
  private ArrayList<ImageView> dotIndicators;

  private void finishHelp()
  {
    // Removing the pending message keeps the delayed message 1 from reaching the handler once the
    // screen is closing.
    if (this.handler != null)
      this.handler.removeMessages(1);
    // Writing false makes later launches read firstnotify as false, so no timer is posted and the
    // last page no longer closes the screen; mode 0 is MODE_PRIVATE.
    SharedPreferences.Editor localEditor = getApplicationContext().getSharedPreferences("TalkingPanda", 0).edit();
    localEditor.putBoolean("firstnotify", false);
    localEditor.commit();
    finish();
  }

  /**
   * Does nothing on page 0; otherwise it loads page currentPage - 1 into the hidden view and flips
   * back to it.
   */
  private void showPreviousPage()
  {
    int i = this.flipper.getDisplayedChild();
    if (this.currentPage > 0)
    {
      // The flipper holds two image views; load the page into the one not shown
      switch (i)
      {
      case 0:
        try
        {
          // The bitmap being replaced belongs to the child not on screen, so recycling it leaves
          // the visible page intact; failures are only logged.
          if (this.backBitmap != null)
            this.backBitmap.getBitmap().recycle();
        }
        catch (Exception localException2)
        {
          Log.d("ActivityHelp", localException2.toString());
        }
        this.backBitmap = ScreenScale.loadDrawable(this, this.helpImages[(-1 + this.currentPage)]);
        this.backImage.setBackgroundDrawable(this.backBitmap);
        break;
      case 1:
        try
        {
          if (this.frontBitmap != null)
            this.frontBitmap.getBitmap().recycle();
        }
        catch (Exception localException1)
        {
          Log.d("ActivityHelp", localException1.toString());
        }
        this.frontBitmap = ScreenScale.loadDrawable(this, this.helpImages[(-1 + this.currentPage)]);
        this.frontImage.setBackgroundDrawable(this.frontBitmap);
        break;
      default:
        break;
      }
      this.flipper.setInAnimation(AnimationUtils.loadAnimation(this, 2130968579));
      this.flipper.setOutAnimation(AnimationUtils.loadAnimation(this, 2130968580));
      this.flipper.showPrevious();
      this.currentPage -= 1;
      this.dotIndicators.get((1 + this.currentPage) % this.pageCount).setBackgroundResource(2130837872);
      this.dotIndicators.get(this.currentPage).setBackgroundResource(2130837873);
    }
  }

  /**
   * Advances one page. With eight pages and currentPage 7, the test 7 < 7 fails, so the tour ends
   * only if firstNotify is set; otherwise nothing happens.
   */
  final void showNextPage()
  {
    int i = this.flipper.getDisplayedChild();
    if (this.currentPage < -1 + this.pageCount)
    {
      // The flipper holds two image views; load the page into the one not shown
      switch (i)
      {
      case 0:
        try
        {
          if (this.backBitmap != null)
            this.backBitmap.getBitmap().recycle();
        }
        catch (Exception localException2)
        {
          Log.d("ActivityHelp", localException2.toString());
        }
        // Example from page 0 with child 0 shown: helpImages[1] is loaded into backImage, the
        // flipper moves to it, and currentPage becomes 1.
        this.backBitmap = ScreenScale.loadDrawable(this, this.helpImages[(1 + this.currentPage)]);
        this.backImage.setBackgroundDrawable(this.backBitmap);
        break;
      case 1:
        try
        {
          if (this.frontBitmap != null)
            this.frontBitmap.getBitmap().recycle();
        }
        catch (Exception localException1)
        {
          Log.d("ActivityHelp", localException1.toString());
        }
        this.frontBitmap = ScreenScale.loadDrawable(this, this.helpImages[(1 + this.currentPage)]);
        this.frontImage.setBackgroundDrawable(this.frontBitmap);
        break;
      default:
        break;
      }
      this.flipper.setInAnimation(AnimationUtils.loadAnimation(this, 2130968577));
      this.flipper.setOutAnimation(AnimationUtils.loadAnimation(this, 2130968578));
      this.flipper.showNext();
      this.currentPage = (1 + this.currentPage);
      this.dotIndicators.get((-1 + this.currentPage) % this.pageCount).setBackgroundResource(2130837872);
      // For example, going from page 1 to 2 resets dot 1 to the plain drawable and marks dot 2.
      this.dotIndicators.get(this.currentPage).setBackgroundResource(2130837873);
    }
    else if (firstNotify)
    {
      finishHelp();
    }
  }

  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    PandaMain.sPandaVisible = true;
    Log.i("TalkingHelp", "onCreate");
    requestWindowFeature(1);
    setVolumeControlStream(3);
    // 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN, which hides the status bar.
    getWindow().setFlags(1024, 1024);
    setContentView(2130903057);
    this.frontImage = new ImageView(this);
    this.backImage = new ImageView(this);
    if ((this.frontBitmap != null) && (this.backBitmap != null))
    {
      this.frontBitmap.getBitmap().recycle();
      this.backBitmap.getBitmap().recycle();
    }
    // The front view (child 0, shown first) starts on page 0 and the back view on page 1; this
    // needs at least two entries in helpImages.
    this.frontBitmap = ScreenScale.loadDrawable(this, this.helpImages[this.currentPage]);
    this.backBitmap = ScreenScale.loadDrawable(this, this.helpImages[(1 + this.currentPage)]);
    this.frontImage.setBackgroundDrawable(this.frontBitmap);
    this.backImage.setBackgroundDrawable(this.backBitmap);
    this.frontImage.setVisibility(0);
    this.backImage.setVisibility(0);
    this.flipper = ((ViewFlipper)findViewById(2131361903));
    this.flipper.addView(this.frontImage);
    this.flipper.addView(this.backImage);
    this.flipper.setVisibility(0);
    this.dotIndicators = new ArrayList<ImageView>();
    // The order must follow helpImages, since dotIndicators.get(currentPage) is treated as the
    // current page's dot.
    this.dotIndicators.add((ImageView)findViewById(2131361905));
    this.dotIndicators.add((ImageView)findViewById(2131361906));
    this.dotIndicators.add((ImageView)findViewById(2131361907));
    this.dotIndicators.add((ImageView)findViewById(2131361908));
    this.dotIndicators.add((ImageView)findViewById(2131361909));
    this.dotIndicators.add((ImageView)findViewById(2131361910));
    this.dotIndicators.add((ImageView)findViewById(2131361911));
    this.dotIndicators.add((ImageView)findViewById(2131361912));
    // The default is true, so when the key has never been written the tour counts as a first
    // viewing.
    firstNotify = getApplicationContext().getSharedPreferences("TalkingPanda", 0).getBoolean("firstnotify", true);
    this.pageCount = this.helpImages.length;
    findViewById(2131361913).setVisibility(8);
    Looper localLooper = Looper.getMainLooper();
    this.handler = new HelpTvHandler(this, localLooper);
    // Only a first viewing gets the 5000 ms timer; otherwise no message is sent.
    if (firstNotify)
      this.handler.sendEmptyMessageDelayed(1, 5000L);
    findViewById(2131361902);
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    try
    {
      if (this.frontBitmap != null)
        this.frontBitmap.getBitmap().recycle();
      if (this.backBitmap != null)
        this.backBitmap.getBitmap().recycle();
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      Log.d("ActivityHelp", "onDestroy: " + localException.toString());
    }
  }

  @Override
  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    // 4 is KEYCODE_BACK, 21 and 22 are KEYCODE_DPAD_LEFT and KEYCODE_DPAD_RIGHT; every case except
    // the scan-code match also reaches the superclass.
    switch (paramInt)
    {
    case 0:
      if (paramKeyEvent.getScanCode() == 193)
      {
        finishHelp();
        return false;
      }
      break;
    case 4:
      finishHelp();
      break;
    case 21:
      showPreviousPage();
      // A page turn during a first viewing restarts the 5-second countdown from zero.
      if (firstNotify)
      {
        this.handler.removeMessages(1);
        this.handler.sendEmptyMessageDelayed(1, 5000L);
      }
      break;
    case 22:
      showNextPage();
      if (firstNotify)
      {
        this.handler.removeMessages(1);
        this.handler.sendEmptyMessageDelayed(1, 5000L);
      }
      break;
    default:
      break;
    }
    return super.onKeyDown(paramInt, paramKeyEvent);
  }

  @Override
  protected void onPause()
  {
    super.onPause();
    MobclickAgent.onPause(this);
    ((PandaMain)org.cocos2d.nodes.b.a_3).exitIfBackground();
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    MobclickAgent.onResume(this);
  }

  @Override
  public boolean onTouchEvent(MotionEvent paramMotionEvent)
  {
    // 0 is ACTION_DOWN and 1 is ACTION_UP; the event is always reported as consumed.
    switch (paramMotionEvent.getAction())
    {
    case 0:
      this.touchStartX = paramMotionEvent.getX();
      break;
    case 1:
      // Only a move of more than 30 px to the right goes back. A tap or leftward swipe advances:
      // down at x=100 and up at x=120 gives 20, so showNextPage runs.
      if (paramMotionEvent.getX() - this.touchStartX > 30.0F)
      {
        showPreviousPage();
        if (firstNotify)
        {
          this.handler.removeMessages(1);
          this.handler.sendEmptyMessageDelayed(1, 5000L);
        }
        break;
      }
      showNextPage();
      if (firstNotify)
      {
        this.handler.removeMessages(1);
        this.handler.sendEmptyMessageDelayed(1, 5000L);
      }
      break;
    default:
      break;
    }
    return true;
  }
}
