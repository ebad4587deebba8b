/*
 * Shows a full-screen help screen that lays eight animated guide overlays over a layout, each
 * pairing a normal and a selected picture placed by parallel bounds and offsets tables. Tapping
 * the registered image view finishes the activity, and finishing stores firstnotify as false in
 * the TalkingPanda preferences, which onCreate reads back as firstNotify on the next start.
 */
package com.iflytek.hipanda.subject.help;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mobclick.android.MobclickAgent;

public class ActivityGuide extends Activity
  implements View.OnClickListener
{
  private boolean firstNotify = false;
  private int[] normalIcons = { 2130837875, 2130837969, 2130837838, 2130837979, 2130837854, 2130837906, 2130837883, 2130837669 };
  private int[] selectedIcons = { 2130837876, 2130837971, 2130837839, 2130837980, 2130837855, 2130837907, 2130837884, 2130837670 };
  /**
   * Indexed by guide: columns 0 and 1 go to the first image's layout and columns 2 and 3 to the
   * second, with the same columns of offsets; all four tables must keep the same eight rows.
   */
  private int[][] bounds = { { 268, 427, 296, 163 }, { 126, 86, 323, 146 }, { 131, 128, 299, 140 }, { 122, 135, 383, 166 }, { 134, 166, 307, 192 }, { 151, 112, 295, 153 }, { 115, 153, 219, 162 }, { 76, 66, 230, 157 } };
  private int[][] offsets = { { 105, 296, 60, 160 }, { 15, 694, 58, 558 }, { 345, 669, 125, 566 }, { 349, 452, 80, 352 }, { 336, 261, 70, 222 }, { 297, 128, 45, 72 }, { 356, 8, 132, 4 }, { 2, 1, 20, 10 } };
  /**
   * One listener instance is shared by every overlay.
   */
  private Animation.AnimationListener animationListener = new GuideFinishListener(this);

  private void showGuides(Context context, ViewGroup parent, DisplayMetrics metrics)
  {
    // The shared static delay is reset before building overlays so each showing starts counting
    // from zero.
    GuideImageOverlay.totalDelay = 0;
    for (int i = 0; i < this.normalIcons.length; i++)
    {
      GuideImageOverlay overlay = new GuideImageOverlay(context, parent, metrics);
      overlay.setFirstImageResource(this.normalIcons[i]);
      overlay.setSecondImageResource(this.selectedIcons[i]);
      overlay.setAnimationListener(this.animationListener);
      overlay.setFirstLayout(this.bounds[i][0], this.bounds[i][1], this.offsets[i][0], this.offsets[i][1]);
      overlay.setSecondLayout(this.bounds[i][2], this.bounds[i][3], this.offsets[i][2], this.offsets[i][3]);
      // the last guide does not continue to another one
      if (i == this.normalIcons.length - 1)
        overlay.show(false, this.firstNotify);
      else
        overlay.show(true, this.firstNotify);
    }
  }

  @Override
  public void finish()
  {
    // Once this is written, only a start where the preference is absent, and so defaults to true,
    // passes firstNotify as true.
    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("TalkingPanda", 0).edit();
    editor.putBoolean("firstnotify", false);
    editor.commit();
    // Only an intent whose flags equal exactly 201 sets RESULT_CANCELED explicitly; other callers
    // get the default result.
    if (getIntent().getFlags() == 201)
      setResult(RESULT_CANCELED);
    super.finish();
  }

  @Override
  public void onClick(View view)
  {
    finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    // Volume keys adjust the music stream while this screen is shown.
    setVolumeControlStream(AudioManager.STREAM_MUSIC);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    getSystemService(Context.POWER_SERVICE);
    DisplayMetrics metrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(metrics);
    setContentView(2130903054);
    RelativeLayout layout = (RelativeLayout)findViewById(2131361881);
    ((ImageView)findViewById(2131361882)).setOnClickListener(this);
    this.firstNotify = getSharedPreferences("TalkingPanda", 0).getBoolean("firstnotify", true);
    showGuides(this, layout, metrics);
  }

  @Override
  protected void onPause()
  {
    super.onPause();
    MobclickAgent.onPause(this);
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    MobclickAgent.onResume(this);
  }

  @Override
  protected void onStop()
  {
    super.onStop();
  }
}
