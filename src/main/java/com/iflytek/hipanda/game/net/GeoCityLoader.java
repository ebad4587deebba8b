/*
 * Keeps a single lazily created loader that fetches a caller-supplied lookup URL and hands the
 * reply to GeoCityCallback. That callback reports a city name through the ResultCallback set by
 * setListener.
 */
package com.iflytek.hipanda.game.net;

import com.iflytek.hipanda.util.async.LoadCallback;
import com.iflytek.hipanda.util.async.LoadResult;

public final class GeoCityLoader {
	private LoadCallback callback = new GeoCityCallback(this);
	boolean requesting = false;
	protected ResultCallback listener = null;
	private static GeoCityLoader instance = null;

	public static GeoCityLoader getInstance() {
		if (instance == null) {
			instance = new GeoCityLoader();
		}
		return instance;
	}

	public final void setListener(ResultCallback listener) {
		this.listener = listener;
	}

	public final boolean requestCity(String urlStr) {
		// Returns false for a null URL or while a lookup is pending; the callback clears
		// requesting.
		if (urlStr == null || requesting) {
			return false;
		}
		requesting = true;
		LoadResult loadResult = new LoadResult(urlStr, "");
		loadResult.setMethod(0);
		loadResult.start(callback);
		return true;
	}

}
