/*
 * When run, shows the playing image on the player's playing icon. Only the player view is held.
 */
package com.iflytek.hipanda.control;

import com.iflytek.television.hipanda.R;

final class SetPlayIconRunnable implements Runnable {
	private NormalPlayerView owner;

	SetPlayIconRunnable(NormalPlayerView playerView) {
		this.owner = playerView;
	}

	@Override
	public final void run() {
		this.owner.playingIcon.setBackgroundResource(R.drawable.tabbar_icon_music_playing);
	}

}
