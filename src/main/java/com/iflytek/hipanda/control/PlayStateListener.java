/*
 * Callback that receives the player's new lePlayer.PlayState whenever it changes.
 */
package com.iflytek.hipanda.control;

import com.iflytek.hipanda.util.media.lePlayer;

public abstract interface PlayStateListener {

	public abstract void onPlayStateChanged(lePlayer.PlayState playState);
}
