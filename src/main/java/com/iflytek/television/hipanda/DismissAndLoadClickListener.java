/*
 * Closes PandaMain's menu popup and then hides the hint view through PandaMain.hideHintView.
 */
package com.iflytek.television.hipanda;

import android.view.View;

final class DismissAndLoadClickListener implements View.OnClickListener {

	private PandaMain main;

	DismissAndLoadClickListener(PandaMain main) {
		this.main = main;
	}

	public final void onClick(View v) {
		main.menuPopup.dismiss();
		main.hideHintView();
	}
}
