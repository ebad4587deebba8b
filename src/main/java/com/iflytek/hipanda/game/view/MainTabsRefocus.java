/*
 * Runnable that makes the five main tab buttons of LayerMain.main focusable again, as
 * MainTabsFocusOn does, and then gives focus to the fourth tab.
 */
package com.iflytek.hipanda.game.view;

class MainTabsRefocus
    implements Runnable
{

    final LayerMain layerMain;

    public void run()
    {
        layerMain.main.mFirstTabButton.setFocusable(true);
        layerMain.main.mSecondTabButton.setFocusable(true);
        layerMain.main.mFifthTabButton.setFocusable(true);
        layerMain.main.mThirdTabButton.setFocusable(true);
        layerMain.main.mFourthTabButton.setFocusable(true);
        // Requested last because a view that is not focusable cannot take focus.
        layerMain.main.mFourthTabButton.requestFocus();
    }

    MainTabsRefocus(LayerMain layermain)
    {
        layerMain = layermain;
    }
}
