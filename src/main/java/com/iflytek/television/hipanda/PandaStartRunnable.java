/*
 * Runnable that, when run, hides the main activity's loading view through the MainHandler's main
 * reference.
 */
package com.iflytek.television.hipanda;

final class PandaStartRunnable implements Runnable {
    private MainHandler owner;

    PandaStartRunnable(MainHandler mainHandler)
    {
        this.owner = mainHandler;
    }

    @Override
    public final void run()
    {
        this.owner.main.loadView.hide();
    }
}
