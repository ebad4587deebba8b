package com.iflytek.hipanda.control;

final class LyricsUpdateRunnable implements Runnable {
	private LyricsSyncListener owner;
	private final String text;

	LyricsUpdateRunnable(LyricsSyncListener syncListener, String str) {
		this.owner = syncListener;
		this.text = str;
	}

	@Override
	public final void run() {
		this.owner.owner.playList.getCurrentItem().setSubtitle(this.text);
		if (this.owner.owner.subtitleText != null) {
			this.owner.owner.subtitleText.setText(this.text.replaceAll(";", "\n").replaceAll(",", "\n"));
		}
	}

}
