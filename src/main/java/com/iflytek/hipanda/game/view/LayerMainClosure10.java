package com.iflytek.hipanda.game.view;

// Referenced classes of package com.iflytek.hipanda.game.view:
//            LayerMain

class LayerMainClosure10
    implements Runnable
{

    final LayerMain layerMain;

    public void run()
    {
        layerMain.addChild(layerMain.mSubject, 200, 6);
    }

    LayerMainClosure10(LayerMain layermain)
    {
    	layerMain = layermain;
    }
}
