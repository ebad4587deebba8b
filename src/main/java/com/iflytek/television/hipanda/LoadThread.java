/*
 * Runs the loading stage on a background thread that MainHandler starts. It triggers the real load
 * through mLoadHandler and asks the app for tips. It then counts PandaMain.mIdleTicks up to 100,
 * one step every 60 ms, and posts the current load tip to the UI thread on each step.
 */
package com.iflytek.television.hipanda;

import android.os.Message;
import android.util.Log;

final class LoadThread extends Thread {

	MainHandler handler;

	LoadThread(MainHandler handler) {
		this.handler = handler;
	}

	public final void run()
	{
		Log.d("pandatwt", "Start: " + handler.main.mIdleTicks);
		// arg1 2 sends MainHandler into loadProgress, which sets mIdleTicks to 99, so this loop
		// ends after one more step.
		handler.main.mLoadHandler.obtainMessage(1, 2, 0).sendToTarget();
		handler.main.mMessageHandler.sendEmptyMessage(0x1044);


		Message fetch = new Message();
		fetch.what = 0x1021;
		handler.main.mMessageHandler.sendMessage(fetch);

		PandaApp.from(handler.main).saveTips();

		String glTip = PandaApp.from(handler.main).getLoadTip();
		// Advance the progress counter up to 100, refreshing the tip every 40 steps.
		while( (handler.main.mIdleTicks++) < 100){
			if ((handler.main.mIdleTicks % 40) == 0) {
				glTip = PandaApp.from(handler.main).getLoadTip();
			}

			handler.main.runOnUiThread(new StringDispatchRunnable(this, glTip));

			try {
				sleep(60);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		Log.d("pandatwt", "End: " + handler.main.mIdleTicks);
	}
}
