/*
 * Runnable that adds LayerMain's mSubject as a child with arguments 200 and 6; 6 is the tag that
 * ShowMainStageTask later removes.
 */
package com.iflytek.hipanda.game.view;

class AddSubjectTask
    implements Runnable
{

    final LayerMain layerMain;

    public void run()
    {
        layerMain.addChild(layerMain.mSubject, 200, 6);
    }

    AddSubjectTask(LayerMain layermain)
    {
    	layerMain = layermain;
    }
}
