/*
 * Handles the software list reply: the activity parses the text first, then its adapter is told to
 * redraw so the new rows appear.
 */
package com.iflytek.hipanda.subject.help;

import com.iflytek.hipanda.game.net.ReplyListener;

final class SoftwareGuideCallback implements ReplyListener {

	private final SoftwareActivity activity;

	SoftwareGuideCallback(final SoftwareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String text) {
		activity.parseSoftList(text);
		activity.adapter.notifyDataSetChanged();
	}
}
