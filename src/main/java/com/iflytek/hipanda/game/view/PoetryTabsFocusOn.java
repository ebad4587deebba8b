/*
 * Runnable that looks up the six poetry tabs in LayerMain.main by resource id and makes them
 * focusable again without moving focus, undoing PoetryTabsFocusOff.
 */
package com.iflytek.hipanda.game.view;

import com.iflytek.television.hipanda.R;

class PoetryTabsFocusOn
    implements Runnable
{

    final LayerMain layerMain;

    public void run()
    {
        // Each view is looked up afresh on every run, and a missing id yields null, so the poetry
        // tabs must be in the layout.
        layerMain.main.findViewById(R.id.tab_CodeTab).setFocusable(true);
        layerMain.main.findViewById(R.id.tab_ScienceTab).setFocusable(true);
        layerMain.main.findViewById(R.id.tab_HobbyTab).setFocusable(true);
        layerMain.main.findViewById(R.id.tab_NatureTab).setFocusable(true);
        layerMain.main.findViewById(R.id.tab_GeographyTab).setFocusable(true);
        layerMain.main.findViewById(R.id.tab_HistoryTab).setFocusable(true);
    }

    PoetryTabsFocusOn(LayerMain layermain)
    {
    	layerMain = layermain;
    }
}
