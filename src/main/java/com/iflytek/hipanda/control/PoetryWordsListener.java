/*
 * When words arrive, redraws the PoetryTextView from its current entry. The entry's text is passed
 * as the unsolved poem and its subtitle as the content. The id is not checked, and the entry
 * rather than the result supplies the text.
 */
package com.iflytek.hipanda.control;

import com.iflytek.hipanda.game.net.WordsSyncListener;

final class PoetryWordsListener implements WordsSyncListener {
	private PoetryTextView owner;

	PoetryWordsListener(PoetryTextView poetryTextView) {
		owner = poetryTextView;
	}

	@Override
	public void onWordsSynced(String id, String result) {
		com.iflytek.msc.d.f.a("PoetryTextView onWordsSynced" + result);
		if (owner.currentEntry != null) {
			String unsolvedPoem = owner.currentEntry.getText();
			String poemContent = owner.currentEntry.getSubtitle();
			owner.updateText(unsolvedPoem, poemContent);
		}
	}

}
