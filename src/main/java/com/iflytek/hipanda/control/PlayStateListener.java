package com.iflytek.hipanda.control;

import com.iflytek.hipanda.util.media.lePlayer.PlayState;

public abstract interface PlayStateListener {

	public abstract void onPlayStateChanged(lePlayer.PlayState playState);
}
