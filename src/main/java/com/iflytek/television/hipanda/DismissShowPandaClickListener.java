/*
 * On click, closes helpPopup, opens the select popup through showSelectPopup, and then shows the
 * panda on the main layer, in that order.
 */
package com.iflytek.television.hipanda;

import android.view.View;
import android.view.View.OnClickListener;

final class DismissShowPandaClickListener implements OnClickListener {

	private PandaMain main;
	
	DismissShowPandaClickListener(PandaMain main)
	{
		this.main = main;
	}
	
	public final void onClick(View v) {
		main.helpPopup.dismiss();
		main.showSelectPopup();
		main.mGameScene.getMainLayer().showPanda();
	}
	
}
