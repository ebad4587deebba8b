/*
 * Grows mLevel14Button to width by height while the watched view has focus. It returns the button
 * to normalWidth by normalHeight on focus loss, through the button's layout params.
 */
package com.iflytek.television.hipanda;

import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;

final class Level14SizeFocusListener implements OnFocusChangeListener {

	private PandaMain main;
	private final int width;
	private final int height;
	private final int normalWidth;
	private final int normalHeight;
	
	Level14SizeFocusListener(PandaMain main, int width, int height, int normalWidth, int normalHeight)
	{
		this.main = main;
		this.width = width;
		this.height = height;
		this.normalWidth = normalWidth;
		this.normalHeight = normalHeight;
	}
	
	public final void onFocusChange(View v, boolean hasFocus) {
		// The params come from mLevel14Button, not from v. Whatever view this listener is attached
		// to, only that button is resized.
		ViewGroup.LayoutParams lp = main.mLevel14Button.getLayoutParams();
		
		if(hasFocus){
			lp.width = width;
			lp.height = height;
			main.mLevel14Button.setLayoutParams(lp);
		} else {
			lp.width = normalWidth;
			lp.height = normalHeight;
			main.mLevel14Button.setLayoutParams(lp);
		}
	}
	
}
