/*
 * When its view gains focus, it stops the panda's actions, the talker and the main player, then
 * plays the usage_play_help string as a ResultItem. It does nothing on focus loss or without a
 * main layer.
 */
package com.iflytek.television.hipanda;

import android.view.View;
import android.view.View.OnFocusChangeListener;

import com.iflytek.hipanda.game.data.ResultItem;
import com.iflytek.hipanda.game.view.Panda;

final class PlayFocusListener implements OnFocusChangeListener {

	private PandaMain main;
	
	PlayFocusListener(PandaMain main)
	{
		this.main = main;
	}
	
	public final void onFocusChange(View v, boolean hasFocus) {
		if(hasFocus){
			// Only the main layer is null-checked here, so mGameScene itself must already exist.
			if(main.mGameScene.getMainLayer() != null){
				Panda.getPanda().stopAllActionsByFocus();
				main.mGameScene.getMainLayer().mTalker.stopTalking();
				main.mGameScene.getMainLayer().mMainPlayer.pause();
				String str = ((PandaMain)org.cocos2d.nodes.b.a_3).getResources().getString(R.string.usage_play_help);
				ResultItem resultItem = new ResultItem("3", "", str);
				main.mGameScene.getMainLayer().mMainPlayer.play(resultItem, null, null);
			}
		}
	}
	
}
