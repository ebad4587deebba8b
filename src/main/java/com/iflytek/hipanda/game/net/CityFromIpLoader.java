/*
 * Keeps a single lazily created loader that fetches a fixed lookup URL and reports a city name
 * through the ResultCallback set by setListener. Only one request runs at a time:
 * requestCityFromIp returns false while one is pending, and CityFromIpCallback clears the flag.
 */
package com.iflytek.hipanda.game.net;

import android.util.Log;

import com.iflytek.hipanda.util.async.LoadCallback;
import com.iflytek.hipanda.util.async.LoadResult;

public final class CityFromIpLoader {
	private String ipUrl = "http://whois.pconline.com.cn/ipJson.jsp";
	private LoadCallback callback = new CityFromIpCallback(this);
	boolean requesting = false;
	protected ResultCallback listener = null;
	private static CityFromIpLoader instance = null;

	public static CityFromIpLoader getInstance() {
		if (instance == null) {
			instance = new CityFromIpLoader();
		}
		return instance;
	}

	public final void setListener(ResultCallback listener) {
		this.listener = listener;
	}

	public final boolean requestCityFromIp() {
		if (requesting) {
			return false;
		}
		requesting = true;
		Log.d("cityFromIp", "requestCityFromIp");
		LoadResult loadResult = new LoadResult(ipUrl, "");
		loadResult.setMethod(0);
		loadResult.start(callback);
		return true;
	}

}
