/*
 * Fetches a URL with at most one request at a time and passes the reply body to a ReplyListener. A
 * call made while a request is pending, or with a null URL, returns false. On a load error,
 * requesting is cleared and the listener is not called.
 */
package com.iflytek.hipanda.game.net;

import com.iflytek.hipanda.util.async.LoadCallback;
import com.iflytek.hipanda.util.async.LoadResult;

public final class OneShotRequest {

	private boolean requesting;
	private ReplyListener listener;

	public final void setListener(ReplyListener listener) {
		this.listener = listener;
	}

	public final boolean requestOnce(String url) {
		if (url == null || requesting) {
			return false;
		}
		requesting = true;

		LoadResult loadResult = new LoadResult(url, "");
		loadResult.setMethod(0);
		loadResult.start(new LoadCallback() {
			public void onResult(LoadResult result, int tag) {
				requesting = false;
				if (listener != null)
					listener.onResult(result.getContent());
			}

			public void onError(int tag) {
				requesting = false;
			}
		});
		return true;
	}
}
