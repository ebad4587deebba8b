/*
 * Resets the PandaMain activity's current tab button to the normal music icon and stops any
 * animation on it. The player view passed to the constructor is not kept.
 */
package com.iflytek.hipanda.control;

import android.widget.ImageButton;

import com.iflytek.television.hipanda.PandaMain;
import com.iflytek.television.hipanda.R;

final class ClearButtonRunnable implements Runnable {

	ClearButtonRunnable(NormalPlayerView playerView) {
	}

	@Override
	public final void run() {
		PandaMain owner = (PandaMain) org.cocos2d.nodes.b.a_3;
		final ImageButton currentTabButton = owner.getCurrentTabButton();
		currentTabButton.clearAnimation();
		currentTabButton.setBackgroundResource(R.drawable.tabbar_icon_music_normal);
	}

}
