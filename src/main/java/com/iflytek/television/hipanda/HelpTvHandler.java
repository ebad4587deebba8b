/*
 * Turns help pages on the main looper. Each what=1 message shows the next page and queues another
 * what=1 on tv.handler 5000 ms later; other codes are ignored.
 */
package com.iflytek.television.hipanda;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class HelpTvHandler extends Handler {
	
	private ActivityHelpTv tv;
	
	public HelpTvHandler(ActivityHelpTv tv, Looper mainLooper) {
		super(mainLooper);
		this.tv = tv;
	}

	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			tv.showNextPage();
			tv.handler.sendEmptyMessageDelayed(1, 5000);
		}
	}
	
}
