/*
 * Fetches a category's channel list and turns each entry into a child proc that can later fetch
 * its own contents. The constructor picks a category id from the type code, and buildUrl adds it
 * to the request. parseResponse replaces the items with one StoryProc or SceneGroup per "sclist"
 * entry, each holding this list as its parent and a request URL built from the entry's "scid".
 */
package com.iflytek.hipanda.game.net;

import android.util.Log;

import com.iflytek.msc.d.f;
import com.iflytek.television.hipanda.PandaApp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class ChannelListProc extends BaseProc {
	private String categoryId = "";

	public ChannelListProc(int categoryIdType) {

		// Type 1 maps to "1007", 10 to "1006", and any other value, such as 0, to "1005".
		if (categoryIdType == 1) {
			categoryId = "1007";

		} else if (categoryIdType == 10) {
			categoryId = "1006";

		} else {
			categoryId = "1005";
		}
	}

	@Override
	public boolean clearsListOnParse() {
		return true;
	}

	@Override
	public boolean parseResponse(String response) throws JSONException {
		items.clear();
		JSONTokener jsonParser = new JSONTokener(response);
		JSONObject resultJson = new JSONObject(jsonParser);
		String urlColumn = resultJson.getString("scurl");
		String urlSub = resultJson.getString("scsuburl");

		f.a("URL_COLOUM = " + urlColumn);

		JSONArray items = resultJson.getJSONArray("sclist");
		Log.d("WB12", items.toString());
		JSONObject item;
		StoryProc sceneProc;

		for (int i = 0; i < items.length(); i++) {
			item = items.getJSONObject(i);
			// Entries with flag 1 use the "scsuburl" base and become SceneGroup; all others use
			// "scurl" and become StoryProc.
			if (item.getInt("flag") == 1) {
				sceneProc = new SceneGroup(urlSub, item.getString("scid"), this);
				sceneProc.setTitle(item.getString("scname"));
				item.getInt("sccount");
				item.getString("scimg");
			} else {
				sceneProc = new StoryProc(urlColumn, item.getString("scid"),
						this);
				sceneProc.setTitle(item.getString("scname"));
				item.getInt("sccount");
				item.getString("scimg");
			}

			this.items.add(sceneProc);
		}

		return true;
	}

	@Override
	protected String buildUrl() {
		String baseUrl = "http://content.example/Service/onecategory.vc?"
				+ PandaApp.getGameManager().getCategoryParams();
		baseUrl += "&mcid=" + categoryId + "&Ver=11";
		f.a("channel SynUrl = " + baseUrl);
		return baseUrl;
	}

}
