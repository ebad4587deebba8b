/*
 * Fetches daily posts and keeps those from "dplist" in a separate posts vector. That vector drives
 * hasItems and so decides whether requestItems may run again. clear empties the posts so a later
 * request is allowed.
 */
package com.iflytek.hipanda.game.net;

import com.iflytek.television.hipanda.PandaApp;

import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class DailyPostList extends BaseProc {
	private Vector<Object> posts = new Vector<Object>();

	public DailyPostList() {
	}

	@Override
	public boolean parseResponse(String response) throws JSONException {
		JSONTokener jsonParser = new JSONTokener(response);
		JSONObject resultJson = new JSONObject(jsonParser);

		// When "dplist" is absent, the previous posts stay in place.
		if (resultJson.has("dplist")) {
			posts = parseItems(resultJson.getJSONArray("dplist"));
		}
		if (resultJson.has("pdplist")) {
			parseItems(resultJson.getJSONArray("pdplist"));
		}
		return true;
	}

	@Override
	protected String buildUrl() {
		String baseUrl = "http://content.example/service/dailypost.vc?"
				+ PandaApp.getGameManager().getBaseParams();
		return baseUrl;
	}

	public final Vector<Object> getPosts() {
		return posts;
	}

	public final void clear() {
		posts.clear();
	}

	@Override
	public boolean hasItems() {
		return posts.size() > 0;
	}

	@Override
	public Vector<Object> getItems() {
		return super.getItems();
	}
}
