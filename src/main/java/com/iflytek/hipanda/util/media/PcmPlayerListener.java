/*
 * Callbacks a PcmPlayer delivers through its handler during one playback.
 */
package com.iflytek.hipanda.util.media;

public interface PcmPlayerListener
{
	void onBuffering();
	
	void onResume();
	
	void onProgress(int percent);

	void onComplete();

	void onError();
}
