/*
 * Toggles the scene's poetry text overlay. On first use it creates the overlay and attaches it at
 * full size. After that, a visible overlay is hidden, and a hidden one is shown with the
 * controller's current item.
 */
package com.iflytek.television.hipanda;

import android.util.Log;
import android.widget.LinearLayout;

import com.iflytek.hipanda.control.PoetryTextView;
import com.iflytek.hipanda.game.data.ResultItem;
import com.iflytek.hipanda.util.media.lePlayer;

final class PoetryToggleRunnable implements Runnable
{
	private SubjectScene scene;

	PoetryToggleRunnable(SubjectScene subjectScene)
	{
		this.scene = subjectScene;
	}

	@Override
	public final void run()
	{
		// The overlay is created lazily and stored on the scene, so later runs reuse the same
		// view.
		if (this.scene.mPoetryTextView == null)
		{
			this.scene.mPoetryTextView = new PoetryTextView(org.cocos2d.nodes.b.a_3);
			org.cocos2d.nodes.b.a_3.addContentView(this.scene.mPoetryTextView, new LinearLayout.LayoutParams(-1, -1));
		}
		if (this.scene.mPoetryTextView.getVisibility() == 0)
		{
			this.scene.mPoetryTextView.setVisibility(8);
		}
		else
		{
			this.scene.mPoetryTextView.setVisibility(0);
			ResultItem resultItem = this.scene.mPlayControl.getCurrentItem();
			// A null current item only skips the log line. showEntry still receives the null.
			if (resultItem != null)
				Log.i("poerty_Text", "PlayState + " + this.scene.mPlayControl.getPlayState() + " item words+ " + resultItem.getSubtitle());
			// showEntry gets true only while the controller reports Playing, and false for every
			// other state.
			if (this.scene.mPlayControl.getPlayState() == lePlayer.PlayState.Playing)
				this.scene.mPoetryTextView.showEntry(resultItem, true);
			else
				this.scene.mPoetryTextView.showEntry(resultItem, false);
		}
	}
}
