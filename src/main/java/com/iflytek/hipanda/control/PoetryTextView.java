/*
 * Panel that shows a poem's title and body, with placeholder messages when nothing was played or
 * the text is still missing. showEntry either fills the panel at once through updateText, or, when
 * the entry needs sync, shows a placeholder and passes a PoetryWordsListener bound to this view to
 * the entry's syncContentText. The panel starts hidden, and showEntry never changes its own
 * visibility.
 */
package com.iflytek.hipanda.control;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.hipanda.game.data.ResultItem;
import com.iflytek.hipanda.util.common.ScreenScale;
import com.iflytek.television.hipanda.R;

public class PoetryTextView extends LinearLayout
{
  /**
   * Set only when showEntry gets a non-null entry with the flag true; left unchanged otherwise.
   */
  ResultItem currentEntry;

  public PoetryTextView(Context paramContext)
  {
    super(paramContext);
    initViews();
  }

  public PoetryTextView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    initViews();
  }

  private void initViews()
  {
    ((LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.poerty_text, this, true);
    // Size and margins are design units scaled by ScreenScale: 240 by 157, placed 15 from the left
    // and 40 from the top.
    LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(ScreenScale.scale(240), ScreenScale.scale(157));
    localLayoutParams.setMargins(ScreenScale.scale(15), ScreenScale.scale(40), 0, 0);
    findViewById(R.id.poerty_text_layout).setLayoutParams(localLayoutParams);
    setVisibility(GONE);
  }

  public final void showEntry(ResultItem paramResultItem, boolean paramBoolean)
  {
    // A null entry and a false flag both show the not-played placeholder.
    if ((paramResultItem != null) && (paramBoolean))
    {
      this.currentEntry = paramResultItem;
      String str1 = paramResultItem.getText();
      String str2 = paramResultItem.getSubtitle();
      // Until sync finishes, only the title line shows, holding the not-found message, and the
      // body scroll is hidden.
      if (paramResultItem.needsSync())
      {
        findViewById(R.id.poerty_title).setVisibility(VISIBLE);
        findViewById(R.id.poerty_content_scroll).setVisibility(GONE);
        ((TextView)findViewById(R.id.poerty_title)).setText(R.string.had_not_find_poerty);
        com.iflytek.msc.d.f.a("needSynText");
        paramResultItem.syncContentText(new PoetryWordsListener(this));
      }
      else
      {
        updateText(str1, str2);
      }
    }
    else
    {
      findViewById(R.id.poerty_title).setVisibility(VISIBLE);
      findViewById(R.id.poerty_content_scroll).setVisibility(GONE);
      ((TextView)findViewById(R.id.poerty_title)).setText(R.string.had_not_play_poerty);
    }
  }

  void updateText(String paramString1, String paramString2)
  {
    Log.i("poerty_Text", "updateText + " + paramString1 + "  word + " + paramString2);
    // Both strings must be non-empty; otherwise nothing changes and any placeholder stays.
    if ((!TextUtils.isEmpty(paramString1)) && (!TextUtils.isEmpty(paramString2)))
    {
      // Only ASCII semicolons and commas become line breaks, so 'a,b;c' shows as three lines while
      // full-width punctuation is kept.
      String str = paramString2.replace(';', '\n').replace(',', '\n');
      findViewById(R.id.poerty_title).setVisibility(VISIBLE);
      findViewById(R.id.poerty_content_scroll).setVisibility(VISIBLE);
      ((TextView)findViewById(R.id.poerty_title)).setText(paramString1);
      ((TextView)findViewById(R.id.poerty_content)).setText(str);
    }
  }
}
