/*
 * Shows mHelpImageLeft while the watched view has focus. When focus leaves, it hides the image as
 * INVISIBLE, so the image keeps its layout space.
 */
package com.iflytek.television.hipanda;

import android.view.View;
import android.view.View.OnFocusChangeListener;

final class HelpLeftFocusListener implements OnFocusChangeListener {

	private PandaMain main;
	
	HelpLeftFocusListener(PandaMain main)
	{
		this.main = main;
	}
	
	public final void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			main.mHelpImageLeft.setVisibility(View.VISIBLE);
		} else {
			main.mHelpImageLeft.setVisibility(View.INVISIBLE);
		}
	}
	
}
