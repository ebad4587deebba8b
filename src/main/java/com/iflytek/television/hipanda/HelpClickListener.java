/*
 * Closes PandaMain's menu popup, logs an analytics event named by a string resource, and opens
 * ActivityHelpTv with request code 4, which comes back to PandaMain's onActivityResult.
 */
package com.iflytek.television.hipanda;

import android.content.Intent;
import android.view.View;

import com.mobclick.android.MobclickAgent;

final class HelpClickListener
  implements View.OnClickListener
{
  private PandaMain panda;

  HelpClickListener(PandaMain paramPandaMain)
  {
    this.panda = paramPandaMain;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.panda.menuPopup.dismiss();
    MobclickAgent.onEvent(this.panda, this.panda.getString(2131231018));
    this.panda.startActivityForResult(new Intent(this.panda, ActivityHelpTv.class), 4);
  }
}
