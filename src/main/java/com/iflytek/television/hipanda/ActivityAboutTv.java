/*
 * Shows an About screen with the app version, a background image loaded from assets and a one-line
 * link text, and reports pause and resume to MobclickAgent. The background bitmap is loaded in
 * onCreate and recycled in onDestroy. Pausing also calls exitIfBackground on the PandaMain
 * instance held in org.cocos2d.nodes.b.a_3.
 */
package com.iflytek.television.hipanda;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.widget.TextView;

import com.iflytek.hipanda.util.common.ScreenScale;
import com.mobclick.android.MobclickAgent;

public class ActivityAboutTv extends Activity
{
  private BitmapDrawable background;
  private TextView aboutText;
  private String versionName;

  @Override
  public void onBackPressed()
  {
    super.onBackPressed();
  }

  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    // 1 is Window.FEATURE_NO_TITLE and 3 is AudioManager.STREAM_MUSIC, so the volume keys control
    // media volume here.
    requestWindowFeature(1);
    setContentView(2130903040);
    setVolumeControlStream(3);
    PandaMain.sIsForeground = true;
    // If the package lookup fails, versionName stays null and the title ends in "null（Beta）",
    // since StringBuilder appends null as the text "null".
    try
    {
      this.versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
    }
    catch (PackageManager.NameNotFoundException localNameNotFoundException)
    {
      localNameNotFoundException.printStackTrace();
    }
    TextView localTextView = (TextView)findViewById(2131361793);
    localTextView.setText(new StringBuilder(String.valueOf(getString(2131230849))).append(" ").append(this.versionName).append("（Beta）").toString());
    // The bitmap is loaded only when none is held; onDestroy recycles it and clears the field.
    if (this.background == null)
      this.background = ScreenScale.loadDrawable(this, "layoutres/about.png");
    findViewById(2131361792).setBackgroundDrawable(this.background);
    this.aboutText = ((TextView)findViewById(2131361794));
    this.aboutText.setText("@" + getResources().getString(2131230864));
    this.aboutText.setTextColor(getResources().getColor(2131034146));
    // LinkMovementMethod makes link spans in the text clickable and navigable.
    this.aboutText.setMovementMethod(LinkMovementMethod.getInstance());
    this.aboutText.setMaxLines(1);
    getWindow().getAttributes().dimAmount = 0.8F;
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    // Recycling releases the bitmap's pixel memory; the early return covers the case where no
    // bitmap is held.
    if ((this.background == null) || (this.background.getBitmap() == null))
      return;
    this.background.getBitmap().recycle();
    this.background = null;
  }

  @Override
  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    switch (paramInt)
    {
    default:
      return super.onKeyDown(paramInt, paramKeyEvent);
    case 0:
    }
    // Key code 0 is KEYCODE_UNKNOWN, so this key is recognised by its hardware scan code; it
    // closes the screen and returns false.
    if (paramKeyEvent.getScanCode() == 193)
    {
      finish();
      return false;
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
}
