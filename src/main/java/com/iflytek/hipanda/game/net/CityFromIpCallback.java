/*
 * Handles the reply of CityFromIpLoader by cutting a JSON object out of the surrounding text and
 * reading its "city" field. It passes that value, minus its last character, to the loader's
 * listener. A load error reports an empty string instead, and both paths clear the loader's
 * requesting flag.
 */
package com.iflytek.hipanda.game.net;

import com.iflytek.hipanda.util.async.LoadCallback;
import com.iflytek.hipanda.util.async.LoadResult;

import org.json.JSONObject;
import org.json.JSONTokener;

final class CityFromIpCallback implements LoadCallback {

	private CityFromIpLoader owner;

	CityFromIpCallback(CityFromIpLoader cityFromIpLoader) {
		this.owner = cityFromIpLoader;
	}

	@Override
	public void onError(int error) {
		owner.requesting = false;
		if (owner.listener != null) {
			ResultCallback failedListener = owner.listener;
			failedListener.onResult("");
		}

	}

	@Override
	public void onResult(LoadResult result, int type) {
		try {
			String responseString = result.getContent();
			// Keeps one character before the first quote and one after the last, e.g.
			// x({"city":"ab"}); yields {"city":"ab"}.
			int begin = responseString.indexOf("\"") - 1;
			int end = responseString.lastIndexOf("\"") + 2;
			responseString = responseString.substring(begin, end);
			JSONTokener jsonParser = new JSONTokener(responseString);
			// 此时还未读取任何json文本，直接读取就是一个JSONObject对象
			JSONObject resultObject = new JSONObject(jsonParser);
			String location = resultObject.getString("city");
			// Drops the final character, e.g. "abc" becomes "ab".
			location = location.substring(0, location.length() - 1);
			if (owner.listener != null) {
				owner.listener.onResult(location);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			owner.requesting = false;
		}

	}

}
