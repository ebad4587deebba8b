/*
 * Runnable that creates an UpdateManager for the given PandaMain and calls checkForUpdate(false)
 * on whatever thread executes it.
 */
package com.iflytek.hipanda.game.view;

import com.iflytek.hipanda.util.UpdateManager;
import com.iflytek.television.hipanda.PandaMain;

class UpdateCheckTask
    implements Runnable
{

    final LayerMain layerMain;
    private final PandaMain app;

    public void run()
    {
        (new UpdateManager(app)).checkForUpdate(false);
    }

    UpdateCheckTask(LayerMain layermain, PandaMain pandamain)
    {
        layerMain = layermain;
        app = pandamain;
    }
}
