/*
 * Runnable that passes its message and the main activity's mIdleTicks to the loading view's
 * progress update, reached through the load thread's handler.
 */
package com.iflytek.television.hipanda;

final class StringDispatchRunnable implements Runnable {
    private LoadThread owner;
    private final String message;

    StringDispatchRunnable(LoadThread loadThread, String message)
    {
        this.owner = loadThread;
        this.message = message;
    }

    @Override
    public final void run()
    {
        this.owner.handler.main.loadView.updateProgress(this.owner.handler.main.mIdleTicks, this.message);
    }
}
