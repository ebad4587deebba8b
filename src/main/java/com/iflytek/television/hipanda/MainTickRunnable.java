/*
 * Refreshes the timer's timestamp only if the window is active, the network is up, the game isn't
 * suspended, the timer is enabled and a scene exists.
 */
package com.iflytek.television.hipanda;

import com.iflytek.hipanda.game.view.GameScene;

final class MainTickRunnable implements Runnable {

	private PandaMain main;
	
	MainTickRunnable(PandaMain main)
	{
		this.main = main;
	}
	
	public final void run() {
		if (main.getWindow().isActive() && main.hasNetworkConnection()) {
			if (!PandaApp.getGameManager().isSuspended()) {
				if (PandaApp.getTimer().isEnabled() && GameScene.getScene() != null) {
					PandaApp.getTimer().setTimestamp(System.currentTimeMillis());
				}
			}
		}
		
		// This step runs whatever happened to the timestamp, and turns touch off on the touch
		// layer whenever one exists.
		if (main.mGameScene != null) {
			if (main.mGameScene.getTouchLayer() != null) {
				main.mGameScene.getTouchLayer().setIsTouchEnabled(false);
			}
		}
	}
	
}
