package com.iflytek.television.hipanda;

final class SetBackgroundFrame2Runnable
  implements Runnable
{
  private PandaMain panda;

  SetBackgroundFrame2Runnable(PandaMain paramPandaMain)
  {
    this.panda = paramPandaMain;
  }

  @Override
  public final void run()
  {
    this.panda.mRootLayout.setBackgroundResource(2130838074);
  }
}
