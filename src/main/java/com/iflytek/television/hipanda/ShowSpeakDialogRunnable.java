/*
 * Shows the speak-tips dialog only when the game manager allows tips, keeps it in
 * PandaMain.mSpeakDialog and makes it non-cancelable, so Back does not close it.
 */
package com.iflytek.television.hipanda;

import com.iflytek.hipanda.game.view.SpeakDialogView;

final class ShowSpeakDialogRunnable
  implements Runnable
{
  private PandaMain panda;

  ShowSpeakDialogRunnable(PandaMain paramPandaMain)
  {
    this.panda = paramPandaMain;
  }

  @Override
  public final void run()
  {
    if (PandaApp.getGameManager().isShowTips())
    {
      this.panda.mSpeakDialog = new SpeakDialogView(this.panda);
      this.panda.mSpeakDialog.show();
      this.panda.mSpeakDialog.setCancelable(false);
    }
  }
}
