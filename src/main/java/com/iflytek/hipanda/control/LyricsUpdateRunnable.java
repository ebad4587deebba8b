/*
 * Applies synced words on the main thread: stores them as the current item's subtitle and shows
 * them with separators turned into line breaks.
 */
package com.iflytek.hipanda.control;

final class LyricsUpdateRunnable implements Runnable {
	private LyricsSyncListener owner;
	private final String id;
	private final String text;

	LyricsUpdateRunnable(LyricsSyncListener syncListener, String id, String str) {
		this.owner = syncListener;
		this.id = id;
		this.text = str;
	}

	@Override
	public final void run() {
		// The id is checked again because the current item may change between posting and running.
		if (!this.id.equals(this.owner.owner.playList.getCurrentItem().getId())) {
			return;
		}
		this.owner.owner.playList.getCurrentItem().setSubtitle(this.text);
		if (this.owner.owner.subtitleText != null) {
			// Each ';' and ',' becomes a newline, so "a;b,c" shows as three lines.
			this.owner.owner.subtitleText.setText(this.text.replaceAll(";", "\n").replaceAll(",", "\n"));
		}
	}

}
