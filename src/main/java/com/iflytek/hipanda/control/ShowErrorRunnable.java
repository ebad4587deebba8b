/*
 * Switches the player to its network error state. It hides the subtitle if that view has been
 * found, fills the error panel with the retry message and the error icon, and shows the panel. The
 * error views are looked up again on every run.
 */
package com.iflytek.hipanda.control;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.television.hipanda.R;

final class ShowErrorRunnable implements Runnable {
	private NormalPlayerView owner;

	ShowErrorRunnable(NormalPlayerView playerView) {
		this.owner = playerView;
	}

	@Override
	public final void run() {

		// subtitleText stays null until a subject has been shown.
		if (this.owner.subtitleText != null) {
			this.owner.subtitleText.setVisibility(View.GONE);
		}
		final RelativeLayout mErrorLayout = (RelativeLayout) this.owner.mainActivity.findViewById(R.id.error_window);
		final TextView mErrorText = (TextView) this.owner.mainActivity.findViewById(R.id.error_info);
		Log.d("PandaMain", "ChannelView-showErrorMessage:网络不给力:");
		mErrorText.setText(this.owner.getResources().getString(R.string.error_net_tryagain));
		ImageView mErrorImage = (ImageView) this.owner.mainActivity.findViewById(R.id.error_icon);
		mErrorImage.setImageResource(R.drawable.play_error);
		mErrorLayout.setVisibility(View.VISIBLE);
	}

}
