/*
 * Runnable that looks up the six poetry tabs in LayerMain.main by resource id and turns off their
 * focusability, leaving focus and clickability unchanged; PoetryTabsFocusOn reverses it.
 */
package com.iflytek.hipanda.game.view;

import com.iflytek.television.hipanda.R;

class PoetryTabsFocusOff
    implements Runnable
{

    final LayerMain layerMain;

    public void run()
    {
        // findViewById returns null for an id missing from the current layout, so all six tabs
        // must be inflated first.
        layerMain.main.findViewById(R.id.tab_CodeTab).setFocusable(false);
        layerMain.main.findViewById(R.id.tab_ScienceTab).setFocusable(false);
        layerMain.main.findViewById(R.id.tab_HobbyTab).setFocusable(false);
        layerMain.main.findViewById(R.id.tab_NatureTab).setFocusable(false);
        layerMain.main.findViewById(R.id.tab_GeographyTab).setFocusable(false);
        layerMain.main.findViewById(R.id.tab_HistoryTab).setFocusable(false);
    }

    PoetryTabsFocusOff(LayerMain layermain)
    {
    	layerMain = layermain;
    }
}
