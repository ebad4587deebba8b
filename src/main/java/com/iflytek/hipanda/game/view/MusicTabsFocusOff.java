/*
 * Runnable that looks up the five music tabs in LayerMain.main by resource id and turns off their
 * focusability; MusicTabsFocusOn reverses it.
 */
package com.iflytek.hipanda.game.view;

import com.iflytek.television.hipanda.R;

class MusicTabsFocusOff
    implements Runnable
{

    final LayerMain layerMain;

    public void run()
    {
        // findViewById returns null when the id is absent from the current layout, so these tabs
        // must already be inflated when this runs.
        layerMain.main.findViewById(R.id.tab_ZhiliTab).setFocusable(false);
        layerMain.main.findViewById(R.id.tab_WangshuTab).setFocusable(false);
        layerMain.main.findViewById(R.id.tab_HusheTab).setFocusable(false);
        layerMain.main.findViewById(R.id.tab_XiangshuTab).setFocusable(false);
        layerMain.main.findViewById(R.id.tab_AiguoTab).setFocusable(false);
    }

    MusicTabsFocusOff(LayerMain layermain)
    {
    	layerMain = layermain;
    }
}
