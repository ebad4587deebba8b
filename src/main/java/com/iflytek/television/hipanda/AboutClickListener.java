/*
 * Handles a click on the About menu entry: closes PandaMain's menu popup, records an event named
 * by a string resource, then opens ActivityAboutTv.
 */
package com.iflytek.television.hipanda;

import android.content.Intent;
import android.view.View;

final class AboutClickListener implements View.OnClickListener {

	private PandaMain main;

	AboutClickListener(PandaMain main) {
		this.main = main;
	}

	public final void onClick(View v) {
		main.menuPopup.dismiss();
		com.mobclick.android.MobclickAgent.onEvent(main, main.getString(R.string.talkingpanda_global_about));
		Intent intent = new Intent(main,
				ActivityAboutTv.class);
		main.startActivity(intent);
	}
}
