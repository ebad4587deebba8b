/*
 * Looks showSongName up again by id and stores it on the scene. It then makes that view
 * non-focusable, clears its text and makes it visible.
 */
package com.iflytek.television.hipanda;

import android.view.View;
import android.widget.TextView;

final class SongNameReset implements Runnable {

	private SubjectScene scene;
	
	SongNameReset(SubjectScene scene)
	{
		this.scene = scene;
	}
	
	public final void run() {
		scene.showSongName = (TextView)scene.main.findViewById(R.id.showSongName);
		scene.showSongName.setFocusable(false);
		scene.showSongName.setText("");
		scene.showSongName.setVisibility(View.VISIBLE);
	}
	
}
