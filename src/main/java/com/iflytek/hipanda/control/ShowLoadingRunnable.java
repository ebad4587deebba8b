/*
 * Switches the player to its loading state. It hides the subtitle, spins the loop image using the
 * owner's iconAnimation, shows the loading panel and hides the error panel. This way the loading
 * and error panels never show together.
 */
package com.iflytek.hipanda.control;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.iflytek.television.hipanda.R;

final class ShowLoadingRunnable implements Runnable {
	private NormalPlayerView owner;

	ShowLoadingRunnable(NormalPlayerView playerView) {
		this.owner = playerView;
	}

	@Override
	public final void run() {
		if (this.owner.subtitleText != null) {
			this.owner.subtitleText.setVisibility(View.GONE);
		}
		ImageView mLoadingImage = (ImageView) this.owner.mainActivity.findViewById(R.id.loop_img);
		mLoadingImage.startAnimation(this.owner.iconAnimation);
		RelativeLayout mProgressLayout = (RelativeLayout) this.owner.mainActivity.findViewById(R.id.player_loading);
		mProgressLayout.setVisibility(View.VISIBLE);
		RelativeLayout mErrorLayout = (RelativeLayout) this.owner.mainActivity.findViewById(R.id.error_window);
		mErrorLayout.setVisibility(View.GONE);
	}
}
