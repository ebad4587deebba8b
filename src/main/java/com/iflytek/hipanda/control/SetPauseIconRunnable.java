/*
 * When run, shows the paused image on the player's playing icon. Only the player view is held.
 */
package com.iflytek.hipanda.control;

import com.iflytek.television.hipanda.R;

final class SetPauseIconRunnable implements Runnable {
	private NormalPlayerView owner;

	SetPauseIconRunnable(NormalPlayerView playerView) {
		this.owner = playerView;
	}

	@Override
	public final void run() {
		this.owner.playingIcon.setBackgroundResource(R.drawable.tabbar_icon_music_pause);
	}

}
