/*
 * Asks PandaApp for four play lists, for ids 1, 2, 10 and 11, one after another in that order.
 */
package com.iflytek.television.hipanda;

final class AgeSettingsRunnable implements Runnable {

	private PandaApp app;
	
	AgeSettingsRunnable(PandaApp app)
	{
		this.app = app;
	}
	
	public final void run() {
		app.getPlayList(1);
		app.getPlayList(2);
		app.getPlayList(10);
		app.getPlayList(11);
	}
	
}
