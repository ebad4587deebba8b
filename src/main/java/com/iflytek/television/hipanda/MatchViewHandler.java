/*
 * Handles message 4163 by stripping matchView of its children tagged 52. Every message, handled or
 * not, is passed on to super.handleMessage.
 */
package com.iflytek.television.hipanda;

import android.os.Handler;
import android.os.Message;

public final class MatchViewHandler extends Handler {
	
	public MatchViewHandler(SubjectScene scene) {
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 4163:
				// The lookup repeats after each removal, so no child tagged 52 remains when it
				// stops. It stops at once if matchView is null.
				while (SubjectScene.matchView != null
						&& SubjectScene.matchView.getChildByTag(52) != null) {
					SubjectScene.matchView.removeChildByTag(52, false);
				}
				break;
			default:
				break;
		}
		super.handleMessage(msg);
	}
	
}
