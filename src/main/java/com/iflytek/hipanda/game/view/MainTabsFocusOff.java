/*
 * Runnable that makes the five main tab buttons of LayerMain.main unfocusable and leaves them
 * clickable; MainTabsFocusOn and MainTabsRefocus turn focusability back on.
 */
package com.iflytek.hipanda.game.view;

class MainTabsFocusOff
    implements Runnable
{

    final LayerMain layerMain;

    public void run()
    {
        layerMain.main.mFirstTabButton.setFocusable(false);
        layerMain.main.mSecondTabButton.setFocusable(false);
        layerMain.main.mFifthTabButton.setFocusable(false);
        layerMain.main.mThirdTabButton.setFocusable(false);
        layerMain.main.mFourthTabButton.setFocusable(false);
    }

    MainTabsFocusOff(LayerMain layermain)
    {
    	layerMain = layermain;
    }
}
