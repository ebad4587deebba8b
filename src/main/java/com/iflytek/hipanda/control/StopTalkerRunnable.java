/*
 * Runnable that, when run, makes the talker of the current GameScene's main layer stop talking.
 */
package com.iflytek.hipanda.control;

import com.iflytek.hipanda.game.view.GameScene;

/**
 * 在主线程停止熊猫的对话
 */
final class StopTalkerRunnable implements Runnable {

	StopTalkerRunnable(NormalPlayerView playerView) {
	}

	@Override
	public final void run() {
		GameScene.getScene().getMainLayer().mTalker.stopTalking();
	}
}
