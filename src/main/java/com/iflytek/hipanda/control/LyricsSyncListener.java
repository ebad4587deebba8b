/*
 * Receives synced words for an item and posts a LyricsUpdateRunnable to the main thread to apply
 * them. This happens only while playback is not Free and the id still matches the playlist's
 * current item.
 */
package com.iflytek.hipanda.control;

import android.text.TextUtils;

import com.iflytek.hipanda.game.net.WordsSyncListener;
import com.iflytek.hipanda.util.media.lePlayer;
import com.iflytek.television.hipanda.PandaMain;

final class LyricsSyncListener implements WordsSyncListener {
	final NormalPlayerView owner;

	LyricsSyncListener(NormalPlayerView playerView) {
		owner = playerView;
	}

	@Override
	public void onWordsSynced(String id, String result) {
		// An empty id or empty text gives no update.
		if (TextUtils.isEmpty(id) || TextUtils.isEmpty(result)) {
			return;
		}
		try {
			// A result for an item that is no longer current is dropped here, before any work
			// reaches the main thread.
			if (this.owner.getPlayState() == lePlayer.PlayState.Free
					|| (!id.equals(this.owner.playList.getCurrentItem().getId()))) {
				return;
			}
			((PandaMain) org.cocos2d.nodes.b.a_3).runOnMain(new LyricsUpdateRunnable(this, id, result));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
