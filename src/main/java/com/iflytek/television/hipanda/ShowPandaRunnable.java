/*
 * Runnable that shows the panda on the main activity's game scene main layer, with no null checks
 * on either.
 */
package com.iflytek.television.hipanda;

final class ShowPandaRunnable implements Runnable {
    private MainHandler owner;

    ShowPandaRunnable(MainHandler mainHandler)
    {
        this.owner = mainHandler;
    }

    @Override
    public final void run()
    {
        this.owner.main.mGameScene.getMainLayer().showPanda();
    }
}
