/*
 * Handles the reply of GeoCityLoader, a JSON object with "status" and "results", and reports a
 * city name to the loader's listener. It scans the first result's "address_components" for the
 * first element whose "types" include "locality" and passes that element's "short_name". A status
 * other than OK, no results, no match, a load error or a parse exception all report an empty
 * string. The requesting flag is cleared in every case.
 */
package com.iflytek.hipanda.game.net;

import com.iflytek.hipanda.util.async.LoadCallback;
import com.iflytek.hipanda.util.async.LoadResult;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

final class GeoCityCallback implements LoadCallback {

	private GeoCityLoader owner;

	GeoCityCallback(GeoCityLoader geoCityLoader) {
		this.owner = geoCityLoader;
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
			String resultStr = result.getContent();
			JSONObject resultJson = null;
			JSONTokener jsonParser = new JSONTokener(resultStr);
			// 此时还未读取任何json文本，直接读取就是一个JSONObject对象
			resultJson = new JSONObject(jsonParser);
			String status = resultJson.getString("status").trim();
			String shortName = "";
			if (status.equals("OK")) {
				JSONArray resultArray = resultJson.getJSONArray("results");
				if (resultArray.length() > 0) {
					JSONArray ac = resultArray.getJSONObject(0)
							.getJSONArray("address_components");
					int i = 0;
					boolean found = false;
					// Stops at the first component tagged locality; the break only leaves the
					// inner loop, and found ends the outer one.
					while (!found && i < ac.length()) {
						JSONObject element = ac.getJSONObject(i);
						JSONArray typesArray = (JSONArray) element.get("types");
						for (int j = 0; j < typesArray.length(); j++) {
							if (typesArray.get(j).equals("locality")) {
								shortName = element.getString("short_name");
								found = true;
								break;
							}
						}
						i++;
					}
				}
			}
			if (owner.listener != null) {
				owner.listener.onResult(shortName);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (owner.listener != null) {
				owner.listener.onResult("");
			}
		} finally {
			owner.requesting = false;

		}

	}

}
