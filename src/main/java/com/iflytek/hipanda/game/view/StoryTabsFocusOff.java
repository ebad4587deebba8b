package com.iflytek.hipanda.game.view;

import com.iflytek.television.hipanda.R;

class StoryTabsFocusOff
    implements Runnable
{

    final LayerMain layerMain;

    public void run()
    {
        layerMain.main.findViewById(R.id.tab_CoolTab).setFocusable(false);
        layerMain.main.findViewById(R.id.tab_AnimationTab).setFocusable(false);
        layerMain.main.findViewById(R.id.tab_SportTab).setFocusable(false);
        layerMain.main.findViewById(R.id.tab_CartoonTab).setFocusable(false);
        layerMain.main.findViewById(R.id.tab_GameTab).setFocusable(false);
        layerMain.main.findViewById(R.id.tab_MoviesTab).setFocusable(false);
    }

    StoryTabsFocusOff(LayerMain layermain)
    {
    	layerMain = layermain;
    }
}
