/*
 * Blocks the running thread for 200 ms, logging before and after, and then removes the current
 * subject scene from the main layer.
 */
package com.iflytek.television.hipanda;

import android.util.Log;

import com.iflytek.hipanda.game.view.GameScene;

final class SceneRemover implements Runnable {

	SceneRemover(SubjectScene scene) {
	}

	public final void run() {
		Log.d("mzgeng", "休眠开始");
		try {
			Thread.sleep(200);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		Log.d("mzgeng", "休眠结束");
		GameScene.getScene().getMainLayer().getSubjectScene().removeSelf();
	}

}
