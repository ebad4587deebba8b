/*
 * Runnable that waits briefly and then puts the panda back on the main layer. It removes every
 * child tagged 50, adds Panda.getPanda() with 50 and LayerMain.TAG_PANDA, and removes every child
 * tagged 6. It then hides mSubject, makes the panda's head clickable and calls doSomeThing(17, 1,
 * false, true).
 */
package com.iflytek.hipanda.game.view;

import android.util.Log;

class ShowMainStageTask
    implements Runnable
{

    final LayerMain layerMain;

    public void run()
    {
        Log.d("panda_debug", "\u4f11\u772011\u5f00\u59cb");
        try
        {
            // Blocks the executing thread for 190 ms; an interrupt only prints its trace, and the
            // work continues.
            Thread.sleep(190L);
        }
        catch(InterruptedException interruptedexception)
        {
            interruptedexception.printStackTrace();
        }
        Log.d("panda_debug", "\u4f11\u772011\u7ed3\u675f");
        // Repeats until no child with tag 50 remains, so duplicates are all removed; false skips
        // cleanup of these nodes, while tag 6 below is removed with cleanup true.
        while(layerMain.getChildByTag(50) != null)
            layerMain.removeChildByTag(50, false);
        layerMain.addChild(Panda.getPanda(), 50, LayerMain.TAG_PANDA);
        while(layerMain.getChildByTag(6) != null)
            layerMain.removeChildByTag(6, true);
        // mSubject is only hidden here, whichever children tagged 6 were removed above.
        layerMain.mSubject.setVisible(false);
        Panda.getPanda().setHeadClickable(true);
        Panda.getPanda().doSomeThing(17, 1, false, true);
    }

   ShowMainStageTask(LayerMain layerMain)
    {
	   this.layerMain = layerMain;
       
    }
}
