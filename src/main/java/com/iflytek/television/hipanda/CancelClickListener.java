/*
 * Cancels PandaMain's exit dialog when the cancel button is clicked.
 */
package com.iflytek.television.hipanda;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {

	private PandaMain main;

	CancelClickListener(PandaMain main) {
		this.main = main;
	}

	public final void onClick(View v)
	{
		main.mExitDialog.cancel();
	}
}
