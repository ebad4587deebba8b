/*
 * Puts the normal music image back on the player's playing icon, except in challenge mode, where
 * the icon is left unchanged.
 */
package com.iflytek.hipanda.control;

import com.iflytek.hipanda.game.view.LayerMain;
import com.iflytek.television.hipanda.R;

final class SetIdleIconRunnable implements Runnable {
	private NormalPlayerView owner;

	SetIdleIconRunnable(NormalPlayerView playerView) {
		this.owner = playerView;
	}

	@Override
	public final void run() {
		if (!LayerMain.isChallenge)
			this.owner.playingIcon.setBackgroundResource(R.drawable.tabbar_icon_music_normal);
	}
}
