/*
 * Removes the background from PandaMain's root layout; because it changes a view, it has to run on
 * the UI thread.
 */
package com.iflytek.television.hipanda;

final class ClearBackgroundRunnable
  implements Runnable
{
  private PandaMain panda;

  ClearBackgroundRunnable(PandaMain paramPandaMain)
  {
    this.panda = paramPandaMain;
  }

  @Override
  public final void run()
  {
    this.panda.mRootLayout.setBackgroundDrawable(null);
  }
}
