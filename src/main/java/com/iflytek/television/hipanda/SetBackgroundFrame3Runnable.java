package com.iflytek.television.hipanda;

final class SetBackgroundFrame3Runnable
  implements Runnable
{
  private PandaMain panda;

  SetBackgroundFrame3Runnable(PandaMain paramPandaMain)
  {
    this.panda = paramPandaMain;
  }

  @Override
  public final void run()
  {
    this.panda.mRootLayout.setBackgroundResource(2130838075);
  }
}
