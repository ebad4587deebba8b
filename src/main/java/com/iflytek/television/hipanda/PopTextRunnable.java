/*
 * Sets the shared mToast to the text resource textId and shows it. Every run reuses that one toast
 * object.
 */
package com.iflytek.television.hipanda;

final class PopTextRunnable implements Runnable {

	private PandaMain main;
	private final int textId;
	
	PopTextRunnable(PandaMain main, int textId)
	{
		this.main = main;
		this.textId = textId;
	}
	
	public final void run() {
		main.mToast.setText(textId);
		main.mToast.show();
	}
	
}
