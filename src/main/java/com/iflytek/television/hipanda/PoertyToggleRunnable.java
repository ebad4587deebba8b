package com.iflytek.television.hipanda;

import android.util.Log;
import android.widget.LinearLayout;

import com.iflytek.hipanda.control.PoetryTextView;
import com.iflytek.hipanda.game.data.ResultItem;
import com.iflytek.hipanda.util.media.lePlayer;

final class PoertyToggleRunnable implements Runnable
{
	private SubjectScene scene;

	PoertyToggleRunnable(SubjectScene subjectScene)
	{
		this.scene = subjectScene;
	}

	@Override
	public final void run()
	{
		if (this.scene.mPoertyTextView == null)
		{
			this.scene.mPoertyTextView = new PoetryTextView(org.cocos2d.nodes.b.a_3);
			org.cocos2d.nodes.b.a_3.addContentView(this.scene.mPoertyTextView, new LinearLayout.LayoutParams(-1, -1));
		}
		if (this.scene.mPoertyTextView.getVisibility() == 0)
		{
			this.scene.mPoertyTextView.setVisibility(8);
		}
		else
		{
			this.scene.mPoertyTextView.setVisibility(0);
			ResultItem resultItem = this.scene.mPlayControl.getCurrentItem();
			if (resultItem != null)
				Log.i("poerty_Text", "PlayState + " + this.scene.mPlayControl.getPlayState() + " item words+ " + resultItem.getSubtitle());
			if (this.scene.mPlayControl.getPlayState() == lePlayer.PlayState.Playing)
				this.scene.mPoertyTextView.showEntry(resultItem, true);
			else
				this.scene.mPoertyTextView.showEntry(resultItem, false);
		}
	}
}
