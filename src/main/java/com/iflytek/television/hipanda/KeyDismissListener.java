/*
 * Consumes the MENU key only when menuPopup is showing, and dismisses that popup. Any other key,
 * or MENU with the popup closed, returns false so normal handling continues.
 */
package com.iflytek.television.hipanda;

import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnKeyListener;

final class KeyDismissListener implements OnKeyListener {

	private PandaMain main;
	
	KeyDismissListener(PandaMain main)
	{
		this.main = main;
	}
	
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_MENU)
		{
			if (main.menuPopup.isShowing())
			{
				main.menuPopup.dismiss();
				return true;
			}
		}
		return false;
	}
	
}
