/*
 * On click, closes helpPopup and then has the main layer show the panda. mGameScene and its main
 * layer must already exist.
 */
package com.iflytek.television.hipanda;

import android.view.View;
import android.view.View.OnClickListener;

final class DismissClickListener implements OnClickListener {

	private PandaMain main;
	
	DismissClickListener(PandaMain main)
	{
		this.main = main;
	}
	
	public final void onClick(View v) {
		main.helpPopup.dismiss();
		main.mGameScene.getMainLayer().showPanda();
	}
	
}
