/*
 * Acts on the two-option dialog for a playlist entry. Option 0 deletes the entry at the stored
 * index, and option 1 clears the whole list. Both options stop playback where needed and rebind
 * the adapter to the playlist's items. A negative stored index makes the click do nothing.
 */
package com.iflytek.hipanda.control;

import android.content.DialogInterface;

import com.iflytek.hipanda.game.view.GameScene;

final class PlayerChoiceClickListener implements DialogInterface.OnClickListener {
	private NormalPlayerView owner;
	private final int choice;

	PlayerChoiceClickListener(NormalPlayerView playerView, int i) {
		this.owner = playerView;
		this.choice = i;
	}

	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		if (this.choice >= 0) {
			com.iflytek.msc.d.f.a("PlayerView", "Dialog choose " + arg1);
			switch (arg1) {
			case 0:// Delete item
				// Playback stops only when the entry being deleted is the one now playing.
				if (this.choice == this.owner.playList.getCurrentIndex()) {
					GameScene.getScene().getTouchLayer().popHide(false);
					this.owner.stopPlayback();
				}
				this.owner.playList.removeItem(this.choice);
				this.owner.adapter.setItems(this.owner.playList.getItems());
				break;
			case 1:// Clear list
				GameScene.getScene().getTouchLayer().popHide(false);
				this.owner.stopPlayback();
				this.owner.playList.clear();
				this.owner.adapter.setItems(this.owner.playList.getItems());
				break;
			}
		}
	}

}
