/*
 * Sets PandaMain's root layout background to the high-volume drawable; as a view change, it must
 * run on the UI thread.
 */
package com.iflytek.television.hipanda;

final class VolumeLevelHighRunnable
  implements Runnable
{
  private PandaMain panda;

  VolumeLevelHighRunnable(PandaMain paramPandaMain)
  {
    this.panda = paramPandaMain;
  }

  @Override
  public final void run()
  {
    this.panda.mRootLayout.setBackgroundResource(R.drawable.volume_level_high);
  }
}
