/*
 * Queued job that runs StreamingMediaPlayer.download with the session number captured when the
 * task was created.
 */
package com.iflytek.hipanda.util.media;

import android.util.Log;

final class UrlLoadTask implements Runnable 
{
	private StreamingMediaPlayer owner;
	private final String url;
	private final int session;
	UrlLoadTask(StreamingMediaPlayer player,String url)
	{
		this.owner = player;
		this.url = url;
		// Captured now rather than at run time, so a task superseded while queued downloads as
		// stale.
		this.session = player.session;
	}
	
	@Override
	public final void run() {
		try {
			owner.download(url, session);
		} catch (Exception e) {
			Log.e("StreamingMediaPlayer", "Unable to initialize the MediaPlayer for fileUrl=" + url, e);
			owner.handleError(e);
		}
	}
		
}
