package com.iflytek.television.hipanda;

final class SetBackgroundFrame1Runnable
  implements Runnable
{
  private PandaMain panda;

  SetBackgroundFrame1Runnable(PandaMain paramPandaMain)
  {
    this.panda = paramPandaMain;
  }

  @Override
  public final void run()
  {
    this.panda.mRootLayout.setBackgroundResource(2130838073);
  }
}
