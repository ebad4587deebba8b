/*
 * Runnable that looks up the four recommend tabs in LayerMain.main by resource id and makes them
 * focusable again, undoing RecommendTabsFocusOff without moving focus.
 */
package com.iflytek.hipanda.game.view;

import com.iflytek.television.hipanda.R;

class RecommendTabsFocusOn
    implements Runnable
{

    final LayerMain layerMain;

    public void run()
    {
        // Each lookup returns null if its tab is not in the layout, so the recommend tabs must
        // exist first.
        layerMain.main.findViewById(R.id.tab_ArtTab).setFocusable(true);
        layerMain.main.findViewById(R.id.tab_WarmTab).setFocusable(true);
        layerMain.main.findViewById(R.id.tab_KidsTab).setFocusable(true);
        layerMain.main.findViewById(R.id.tab_GoodnightStoryTab).setFocusable(true);
    }

    RecommendTabsFocusOn(LayerMain layermain)
    {
    	layerMain = layermain;
    }
}
