/*
 * Lists seven help topics and opens each either as a separate activity or as a bundled HTML page
 * inside this screen. The list and the WebView share one layout and swap visibility. onItemClick
 * hides the list and shows the page, and onBackPressed reverses that before letting the activity
 * close. Pause and resume are reported to MobclickAgent.
 */
package com.iflytek.television.hipanda;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.iflytek.hipanda.subject.help.ActivityGuide;
import com.iflytek.hipanda.subject.help.HelpItem;
import com.iflytek.hipanda.subject.help.SubSceneAllGuideActivity;
import com.mobclick.android.MobclickAgent;

import java.util.ArrayList;

public class ActivityHelp extends Activity
  implements AdapterView.OnItemClickListener
{
  private ListView listView;
  private HelpListAdapter adapter;
  ArrayList<HelpItem> items;
  private WebView webView;

  @Override
  public void onBackPressed()
  {
    // 0 is View.VISIBLE and 8 is View.GONE; while a page is open, Back returns to the list instead
    // of finishing.
    if (this.webView.getVisibility() == 0)
    {
      this.webView.setVisibility(8);
      this.listView.setVisibility(0);
      return;
    }
    super.onBackPressed();
  }

  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    requestWindowFeature(1);
    setContentView(2130903055);
    setVolumeControlStream(3);
    // Both arrays are indexed 0 to 6 in parallel, so each needs at least seven entries or onCreate
    // throws ArrayIndexOutOfBoundsException.
    String[] arrayOfString1 = getResources().getStringArray(2131165195);
    String[] arrayOfString2 = getResources().getStringArray(2131165196);
    this.items = new ArrayList<HelpItem>();
    // The third argument is 1 for the two entries whose data is an activity class and 0 for the
    // five whose data is an HTML file name in the help_wap asset folder.
    this.items.add(new HelpItem(arrayOfString1[0], arrayOfString2[0], 1, ActivityGuide.class, false));
    this.items.add(new HelpItem(arrayOfString1[1], arrayOfString2[1], 1, SubSceneAllGuideActivity.class, true));
    this.items.add(new HelpItem(arrayOfString1[2], arrayOfString2[2], 0, "level.html", false));
    this.items.add(new HelpItem(arrayOfString1[3], arrayOfString2[3], 0, "challenge.html", false));
    this.items.add(new HelpItem(arrayOfString1[4], arrayOfString2[4], 0, "page.html", false));
    this.items.add(new HelpItem(arrayOfString1[5], arrayOfString2[5], 0, "sub_page.html", false));
    this.items.add(new HelpItem(arrayOfString1[6], arrayOfString2[6], 0, "teach.html", true));
    this.adapter = new HelpListAdapter(this, (byte)0);
    this.listView = ((ListView)findViewById(2131361895));
    this.listView.setAdapter(this.adapter);
    this.listView.setOnItemClickListener(this);
    this.webView = ((WebView)findViewById(2131361896));
    this.webView.getSettings().setJavaScriptEnabled(true);
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
  }

  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    HelpItem localHelpItem = this.items.get(paramInt);
    // Items of type 1 open an activity; the others show a bundled help page
    if (localHelpItem.getSortOrder() == 1)
    {
      startActivity(new Intent(this, (Class)localHelpItem.getData()));
      return;
    }
    this.listView.setVisibility(8);
    this.webView.loadUrl("file:///android_asset/help_wap/" + localHelpItem.getData());
    this.webView.setVisibility(0);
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
}
