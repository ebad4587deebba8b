/*
 * Dispatches loading steps by msg.arg1 on the looper it is given, and does nothing once PandaMain
 * is finishing. Step 1 starts LoadThread. Step 2 loads the game scene, posts step 3 and starts the
 * panda and utility setup. Any other step opens the help screen on first run; otherwise it waits
 * for the hint view to go, then activates the scene and shows the panda.
 */
package com.iflytek.television.hipanda;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.iflytek.hipanda.game.view.GameScene;

final class MainHandler extends Handler {

	PandaMain main;

	public MainHandler(PandaMain main, Looper looper) {
		super(looper);
		this.main = main;
	}

	public final void handleMessage(Message msg) {
		if (this.main.isFinishing())
			return;

		switch (msg.arg1) {
		case 1:

			new LoadThread(this).start();

			break;
		case 2:
			Log.d("pandatwt", "Start: loadProgress");
			GameScene.getScene().loadProgress();
			// At 99, LoadThread's counter reaches 100 on its next step and its loop stops.
			main.mIdleTicks = 99;
			Log.d("pandatwt", "End: loadProgress");
			main.mLoadHandler.obtainMessage(1, 3, 0).sendToTarget();
		
			main.runOnMain(new PandaStartRunnable(this));
			
			new UtilInitThread(this).start();
			break;
		default:

			if (GameScene.getScene() == null)
				return;

			if (main.getApplicationContext().getSharedPreferences(
					"TalkingPanda", 0).getBoolean("firstnotify",
					true)) {

				Intent help_intent = new Intent();
				help_intent.setFlags(201);
				help_intent.setClass(this.main, ActivityHelpTv.class);
				this.main.startActivityForResult(help_intent, 201);
				return;
			}

			// Wait until the hint view is no longer shown.
			while ((this.main.loadView != null)
					&& (main.loadView.getVisibility() == View.VISIBLE)) {
				Thread.yield();
			}

			GameScene.getScene().activate();
			main.runOnMain(new ShowPandaRunnable(this));
		}
	}

}
