package com.iflytek.hipanda.game.net;

import com.iflytek.hipanda.util.async.LoadResult;

public final class OneShotRequest {

	private boolean requesting;

	public final boolean requestOnce(String url) {
		if (url == null || requesting) {
			return false;
		}
		requesting = true;

		LoadResult loadResult = new LoadResult(url, "");
		loadResult.setMethod(0);
		loadResult.start(null);
		return true;
	}
}
