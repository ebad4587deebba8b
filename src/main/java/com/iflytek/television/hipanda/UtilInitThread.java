/*
 * Thread that loads sprite resources by calling SpriteResources.ensureLoaded when it runs.
 */
package com.iflytek.television.hipanda;

import com.iflytek.hipanda.util.SpriteResources;

final class UtilInitThread extends Thread {
    UtilInitThread(MainHandler mainHandler)
    {
    }

    @Override
    public final void run()
    {
        SpriteResources.ensureLoaded();
    }
}
