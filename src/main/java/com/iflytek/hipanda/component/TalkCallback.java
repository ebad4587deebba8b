/*
 * Single-method callback that TalkMediaListener invokes once a talk's final playback completes.
 */
package com.iflytek.hipanda.component;

public interface TalkCallback {
	public void onTalkDone();
}
