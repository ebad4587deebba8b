/*
 * Pauses the main player when the watched view gains focus. It acts only if a main layer exists
 * and the player's state is Playing; otherwise, and on focus loss, nothing happens.
 */
package com.iflytek.television.hipanda;

import android.view.View;
import android.view.View.OnFocusChangeListener;

import com.iflytek.hipanda.util.media.lePlayer;

final class PlayerPauseListener implements OnFocusChangeListener {

	private PandaMain main;
	
	PlayerPauseListener(PandaMain main)
	{
		this.main = main;
	}
	
	public final void onFocusChange(View v, boolean hasFocus) {
		if(hasFocus){
			if(main.mGameScene.getMainLayer() != null && main.mGameScene.getMainLayer() != null 
					&& main.mGameScene.getMainLayer().getMainPlayer().getState()== lePlayer.PlayState.Playing){
				main.mGameScene.getMainLayer().getMainPlayer().pause();
			}
		}
	}
	
}
