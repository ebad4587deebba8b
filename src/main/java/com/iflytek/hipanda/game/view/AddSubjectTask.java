package com.iflytek.hipanda.game.view;

// Referenced classes of package com.iflytek.hipanda.game.view:
//            LayerMain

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
