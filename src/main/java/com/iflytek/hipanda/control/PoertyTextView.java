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

public class PoertyTextView extends LinearLayout
{
  ResultItem currentEntry;

  public PoertyTextView(Context paramContext)
  {
    super(paramContext);
    initViews();
  }

  public PoertyTextView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    initViews();
  }

  private void initViews()
  {
    ((LayoutInflater)getContext().getSystemService("layout_inflater")).inflate(2130903075, this, true);
    LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(ScreenScale.scale(240), ScreenScale.scale(157));
    localLayoutParams.setMargins(ScreenScale.scale(15), ScreenScale.scale(40), 0, 0);
    findViewById(2131362042).setLayoutParams(localLayoutParams);
    setVisibility(8);
  }

  public final void showEntry(ResultItem paramResultItem, boolean paramBoolean)
  {
    if ((paramResultItem != null) && (paramBoolean))
    {
      this.currentEntry = paramResultItem;
      String str1 = paramResultItem.getText();
      String str2 = paramResultItem.getSubtitle();
      if (paramResultItem.needsSync())
      {
        findViewById(2131362043).setVisibility(0);
        findViewById(2131362044).setVisibility(8);
        ((TextView)findViewById(2131362043)).setText(2131230897);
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
      findViewById(2131362043).setVisibility(0);
      findViewById(2131362044).setVisibility(8);
      ((TextView)findViewById(2131362043)).setText(2131230896);
    }
  }

  void updateText(String paramString1, String paramString2)
  {
    Log.i("poerty_Text", "updateText + " + paramString1 + "  word + " + paramString2);
    if ((!TextUtils.isEmpty(paramString1)) && (!TextUtils.isEmpty(paramString2)))
    {
      String str = paramString2.replace(';', '\n').replace(',', '\n');
      findViewById(2131362043).setVisibility(0);
      findViewById(2131362044).setVisibility(0);
      ((TextView)findViewById(2131362043)).setText(paramString1);
      ((TextView)findViewById(2131362045)).setText(str);
    }
  }
}
