/*
 * Runnable that looks up the four recommend tabs in LayerMain.main by resource id and turns off
 * their focusability; RecommendTabsFocusOn reverses it.
 */
package com.iflytek.hipanda.game.view;

import com.iflytek.television.hipanda.R;

class RecommendTabsFocusOff
    implements Runnable
{

    final LayerMain layerMain;

    public void run()
    {
        // findViewById returns null for an id absent from the current layout, so these tabs must
        // already be inflated.
        layerMain.main.findViewById(R.id.tab_ArtTab).setFocusable(false);
        layerMain.main.findViewById(R.id.tab_WarmTab).setFocusable(false);
        layerMain.main.findViewById(R.id.tab_KidsTab).setFocusable(false);
        layerMain.main.findViewById(R.id.tab_GoodnightStoryTab).setFocusable(false);
    }

    RecommendTabsFocusOff(LayerMain layermain)
    {
    	layerMain = layermain;
    }
}
