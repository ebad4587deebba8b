/*
 * Listener run when the search view closes. It re-enables the game scene and then hides the touch
 * layer popup with popHide(true), skipping whichever step has a null scene or touch layer.
 */
package com.iflytek.hipanda.game.view;

import com.iflytek.hipanda.control.OnClosedListener;

class SearchClosedListener
    implements OnClosedListener
{

    final LayerMain layerMain;

    public void onClosed()
    {
        if(GameScene.getScene() != null)
        {
            // Enabling comes first, so the scene is usable even when there is no touch layer.
            GameScene.getScene().setEnable(true);
            if(GameScene.getScene().getTouchLayer() != null)
                GameScene.getScene().getTouchLayer().popHide(true);
        }
    }

    SearchClosedListener(LayerMain layermain)
    {
    	layerMain = layermain;
    }
}
