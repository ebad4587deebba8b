/*
 * Click handler for the "18" age choice in PandaMain. Picking the age that is already set only
 * closes the popup with a notice; a new choice is stored in selectedAge before showExitDialog
 * runs.
 */
package com.iflytek.television.hipanda;

import android.view.View;

import com.iflytek.hipanda.game.view.GameScene;

final class Age18ClickListener
  implements View.OnClickListener
{
  private PandaMain panda;

  Age18ClickListener(PandaMain paramPandaMain)
  {
    this.panda = paramPandaMain;
  }

  @Override
  public final void onClick(View paramView)
  {
    if (PandaApp.getGameManager().getUmid().equals("18"))
    {
      this.panda.selectPopup.dismiss();
      GameScene.getScene().getTouchLayer().popText("你当前设置已经为此年龄段！");
      return;
    }
    this.panda.selectedAge = "18";
    this.panda.showExitDialog();
  }
}
