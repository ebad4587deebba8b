/*
 * Hides the song name and then one side layout picked by scene.mTag. In every case it finishes by
 * hiding the control bar and showing the top layout.
 */
package com.iflytek.television.hipanda;

import android.util.Log;
import android.view.View;

final class SongNameHider implements Runnable {

	private SubjectScene scene;
	
	SongNameHider(SubjectScene scene)
	{
		this.scene = scene;
	}
	
	public final void run() {
		scene.showSongName.setVisibility(View.GONE);
		Log.d("mzgeng", "--111-->");
		// Tag 1 hides the overlay, 2 the left, 11 the right and 10 the bottom layout. Any other
		// tag leaves all four as they are.
		switch (scene.mTag) {
			case 1:
				scene.main.mOverlayLayout.setVisibility(View.GONE);
				break;
			case 2:
				scene.main.mLeftLayout.setVisibility(View.GONE);
				break;
			case 11:
				scene.main.mRightLayout.setVisibility(View.GONE);
				break;
			case 10:
				scene.main.mBottomLayout.setVisibility(View.GONE);
				break;
			default:
				break;
		}
		scene.main.mControlBar.setVisibility(View.GONE);
		scene.main.mTopLayout.setVisibility(View.VISIBLE);
	}
	
}
