/*
 * Runnable that looks up the five music tabs in LayerMain.main by resource id and makes them
 * focusable again, undoing MusicTabsFocusOff.
 */
package com.iflytek.hipanda.game.view;

import com.iflytek.television.hipanda.R;

class MusicTabsFocusOn
    implements Runnable
{

    final LayerMain layerMain;

    public void run()
    {
        // Each lookup returns null if its tab is not in the inflated layout, so the music tabs
        // must exist before this runs.
        layerMain.main.findViewById(R.id.tab_ZhiliTab).setFocusable(true);
        layerMain.main.findViewById(R.id.tab_WangshuTab).setFocusable(true);
        layerMain.main.findViewById(R.id.tab_HusheTab).setFocusable(true);
        layerMain.main.findViewById(R.id.tab_XiangshuTab).setFocusable(true);
        layerMain.main.findViewById(R.id.tab_AiguoTab).setFocusable(true);
    }

    MusicTabsFocusOn(LayerMain layermain)
    {
    	layerMain = layermain;
    }
}
