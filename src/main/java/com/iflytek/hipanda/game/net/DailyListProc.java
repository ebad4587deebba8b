/*
 * Fetches the daily list for the current user and groups its entries. For each element of
 * "DailyList", the first parsed item of its "dplist" becomes a top-level item, and the rest become
 * that item's children.
 */
package com.iflytek.hipanda.game.net;

import com.iflytek.hipanda.game.data.ResultItem;
import com.iflytek.television.hipanda.PandaApp;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class DailyListProc extends BaseProc {

	@Override
	public boolean parseResponse(String response) throws JSONException {
		JSONTokener jsonParser = new JSONTokener(response);
		JSONObject resultJson = new JSONObject(jsonParser);

		// Replaces the vector rather than clearing it, so a caller still holding the old vector
		// from getItems keeps the previous contents.
		items = new Vector<Object>();
		if (resultJson.has("DailyList")) {
			JSONArray dailyList = resultJson.getJSONArray("DailyList");
			for (int i = 0; i < dailyList.length(); i++) {
				JSONArray dplist = dailyList.getJSONObject(i).getJSONArray(
						"dplist");
				Vector<Object> children = new Vector<Object>();
				ResultItem curData = null;
				// E.g. a dplist of three entries gives one top-level item with two children; an
				// empty dplist adds nothing.
				for (int j = 0; j < dplist.length(); j++) {
					ResultItem item = parseItem(dplist.getJSONObject(j));
					if (j == 0) {
						items.add(item);
						curData = item;
					} else {
						children.add(item);
					}
				}
				if (curData != null) {
					curData.children = children;
				}
			}
		}
		return true;
	}

	@Override
	protected String buildUrl() {
		String baseUrl = "http://content.example/Service/dailylist.vc?uid="
				+ PandaApp.getGameManager().getUid()
				+ "&umid="
				+ PandaApp.getGameManager().getUmid() + "&appid=YOUR_APP_ID&ver=10";
		return baseUrl;
	}

}
