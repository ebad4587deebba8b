/*
 * Runnable that makes the five main tab buttons of the given PandaMain clickable and focusable and
 * then moves focus to the fourth tab. This happens only while b.a_3, cast to PandaMain, has a null
 * mCommandType; otherwise nothing changes.
 */
package com.iflytek.hipanda.game.view;

import com.iflytek.television.hipanda.PandaMain;

import org.cocos2d.nodes.b;

class MainTabsEnabler
    implements Runnable
{

    final LayerMain layerMain;
    private final PandaMain main;

    public void run()
    {
        // The condition reads b.a_3, while the buttons come from the main field passed to the
        // constructor.
        if(((PandaMain)b.a_3).mCommandType == null)
        {
        	main.mFirstTabButton.setClickable(true);
        	main.mFirstTabButton.setFocusable(true);
        	main.mSecondTabButton.setClickable(true);
        	main.mSecondTabButton.setFocusable(true);
        	main.mFifthTabButton.setClickable(true);
        	main.mFifthTabButton.setFocusable(true);
        	main.mThirdTabButton.setClickable(true);
        	main.mThirdTabButton.setFocusable(true);
        	main.mFourthTabButton.setClickable(true);
        	main.mFourthTabButton.setFocusable(true);
        	// Focus is requested after the tab became focusable, since requestFocus fails on a
        	// view that is not focusable.
        	main.mFourthTabButton.requestFocus();
        }
    }

    MainTabsEnabler(LayerMain layermain, PandaMain pandamain)
    {
        layerMain = layermain;
        main = pandamain;
    }
}
