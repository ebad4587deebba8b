/*
 * Closes PandaMain's menu popup and then has PandaMain show its selection popup.
 */
package com.iflytek.television.hipanda;

import android.view.View;

final class DismissAndHomeClickListener implements View.OnClickListener {

	private PandaMain main;

	DismissAndHomeClickListener(PandaMain main) {
		this.main = main;
	}

	public final void onClick(View v) {
		main.menuPopup.dismiss();
		main.showSelectPopup();
	}
}
