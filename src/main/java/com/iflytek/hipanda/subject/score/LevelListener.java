/*
 * Logs the begin and end of a level, and on end asks the MatchView it was built with to load its
 * congratulation view with 0.0f.
 */
package com.iflytek.hipanda.subject.score;

import android.util.Log;

public class LevelListener {
	final MatchView view;
	LevelListener(MatchView mview){
		this.view = mview;
	}
	
	
	public void onBegin() {
		Log.i("MatchView", "level onBegin");
	}


	public void onEnd() {
		Log.i("MatchView", "level onEnd");
		view.loadCongratulationView(0.0f);
	}

}
