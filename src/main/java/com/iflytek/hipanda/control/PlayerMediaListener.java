/*
 * Relays media player events to NormalPlayerView. Most events only refresh the play icon.
 * Completion resets progress and starts the next track according to the static play mode. Errors
 * show a retry message and, for source type 1, hide the poem display. Progress updates are applied
 * only while the view is visible.
 */
package com.iflytek.hipanda.control;

import android.os.Message;
import android.view.View;

import com.iflytek.hipanda.game.view.GameScene;
import com.iflytek.hipanda.util.media.PlayerListener;
import com.iflytek.television.hipanda.R;

final class PlayerMediaListener implements PlayerListener {
	private NormalPlayerView owner;

	PlayerMediaListener(NormalPlayerView playerView) {
		this.owner = playerView;
	}

	@Override
	public final void onPlayBegin(Message paramMessage) {
		this.owner.updatePlayIcon();
	}

	@Override
	public final void onComplete(Message paramMessage) {
		this.owner.updatePlayIcon();
		this.owner.setProgress(0, 0);

		final GameScene mGameScene = GameScene.getScene();
		if (mGameScene != null && mGameScene.getTouchLayer() != null) {
			mGameScene.getTouchLayer().popHide(false);
		}
		// 4097 advances to the next item, 4098 repeats the current one and 4099 picks one at
		// random. Any other value starts nothing.
		switch (NormalPlayerView.playMode) {
		case 4097:
			this.owner.playNext();
			break;
		case 4098:
			this.owner.replayCurrent();
			break;
		case 4099:
			this.owner.playRandom();
			break;
		default:
			com.iflytek.msc.d.f.a("PlayerView", "Unknown play mode: " + NormalPlayerView.playMode);
			break;
		}

	}

	@Override
	public final void onStop(Message paramMessage) {
		this.owner.updatePlayIcon();
	}

	@Override
	public final void onPause(Message paramMessage) {
		this.owner.updatePlayIcon();
	}

	@Override
	public final void onResume(Message paramMessage) {
		this.owner.updatePlayIcon();
	}

	@Override
	public final void onBufferPercent(int paramInt) {

	}

	@Override
	public final void onBufferPaused(Message paramMessage) {
		this.owner.updatePlayIcon();
	}

	@Override
	public final void onError(String id, Message arg1) {
		this.owner.updatePlayIcon();
		this.owner.setProgress(0, 0);

		GameScene mGameScene = GameScene.getScene();
		if (mGameScene != null && mGameScene.getTouchLayer() != null) {
			final String errorInfo = this.owner.getResources().getString(R.string.error_net_tryagain);
			mGameScene.getTouchLayer().popText(errorInfo, 0, false);
		}
		
		// For source type 1, the spinner, subtitle, title and cover are hidden so no half-loaded
		// poem stays on screen after the failure.
		if (NormalPlayerView.sourceType == 1) {
			this.owner.popWindow(true);
			// Hinting view.
			this.owner.mainActivity.findViewById(R.id.loop_img).clearAnimation();
			this.owner.mainActivity.findViewById(R.id.player_loading).setVisibility(View.GONE);
			this.owner.subtitleText.setVisibility(View.GONE);
			this.owner.titleText.setVisibility(View.GONE);
			this.owner.coverImage.setVisibility(View.GONE);
			this.owner.clearIcon();
			
		}
	}

	@Override
	public final void onPlayPercent(int play, Message paramMessage) {
		// Progress is skipped while the view is hidden.
		if (this.owner.getVisibility() != View.VISIBLE) {
			return;
		}
		// The message's arg2 gives the total. Without a message the position is taken against 100,
		// so play 40 means 40 of 100.
		if (paramMessage != null) {
			this.owner.setProgress(play, paramMessage.arg2);
		} else {
			this.owner.setProgress(play, 100);
		}
	}

}
