/*
 * Applies the stored visibility to the stored view when run, and does nothing if the view is null.
 */
package com.iflytek.television.hipanda;

import android.view.View;

final class VisibilityRunnable implements Runnable {

	private final View view;
	private final int visibility;

	VisibilityRunnable(PandaMain main, View view, int visibility) {
		this.view = view;
		this.visibility = visibility;
	}

	public final void run()
	{
		if (this.view != null)
			this.view.setVisibility(this.visibility);
	}
}
