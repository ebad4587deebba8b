/*
 * Sets PandaMain's root layout background to the no-volume drawable; as a view change, it must run
 * on the UI thread.
 */
package com.iflytek.television.hipanda;

final class VolumeLevelNoneRunnable
  implements Runnable
{
  private PandaMain panda;

  VolumeLevelNoneRunnable(PandaMain paramPandaMain)
  {
    this.panda = paramPandaMain;
  }

  @Override
  public final void run()
  {
    this.panda.mRootLayout.setBackgroundResource(R.drawable.volume_level_none);
  }
}
