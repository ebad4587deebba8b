package com.iflytek.hipanda.game.view;

import com.iflytek.television.hipanda.R;

class StoryTabsFocusOn
    implements Runnable
{

    final LayerMain layerMain;

    public void run()
    {
        layerMain.main.findViewById(R.id.tab_CoolTab).setFocusable(true);
        layerMain.main.findViewById(R.id.tab_AnimationTab).setFocusable(true);
        layerMain.main.findViewById(R.id.tab_SportTab).setFocusable(true);
        layerMain.main.findViewById(R.id.tab_CartoonTab).setFocusable(true);
        layerMain.main.findViewById(R.id.tab_GameTab).setFocusable(true);
        layerMain.main.findViewById(R.id.tab_MoviesTab).setFocusable(true);
    }

    StoryTabsFocusOn(LayerMain layermain)
    {
    	layerMain = layermain;
    }
}
