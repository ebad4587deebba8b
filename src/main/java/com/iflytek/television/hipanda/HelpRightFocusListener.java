/*
 * Shows mHelpImageRight while the watched view has focus. When focus leaves, it hides the image as
 * INVISIBLE, which keeps its layout space.
 */
package com.iflytek.television.hipanda;

import android.view.View;
import android.view.View.OnFocusChangeListener;

final class HelpRightFocusListener implements OnFocusChangeListener {

	private PandaMain main;
	
	HelpRightFocusListener(PandaMain main)
	{
		this.main = main;
	}
	
	public final void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			main.mHelpImageRight.setVisibility(View.VISIBLE);
		} else {
			main.mHelpImageRight.setVisibility(View.INVISIBLE);
		}
	}
	
}
