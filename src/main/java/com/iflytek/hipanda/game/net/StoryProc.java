/*
 * Fetches the contents of one story column and replaces the items with them, keeping a display
 * title set by its creator.
 */
package com.iflytek.hipanda.game.net;

import com.iflytek.television.hipanda.PandaApp;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class StoryProc extends BaseProc {
	private String scId = null;
	private String requestUrl = null;
	private String title = null;

	public StoryProc() {
		scId = "";
		requestUrl = "";
	}

	/**
	 * Leaves scId and requestUrl null, so buildUrl returns null.
	 */
	public StoryProc(BaseProc p) {
		super(p);

	}

	/**
	 * baseUrl must already end in a query separator such as "?" because "uid=" is appended
	 * directly; offset is fixed at -1.
	 */
	public StoryProc(String baseUrl,String storyId, BaseProc parent) {
		this(parent);
		this.scId = storyId;
		 requestUrl = baseUrl+"uid="+PandaApp.getGameManager().getUid()
						+"&scid="+scId+"&offset=-1&ver=10";
	}

	@Override
	public boolean parseResponse(String response) throws JSONException {
		JSONTokener jsonParser = new JSONTokener(response);
		JSONObject resultJson = new JSONObject(jsonParser);

		if (resultJson.has("contents")) {
			this.items = this.parseItems(resultJson.getJSONArray("contents"));
		}

		return true;
	}

	@Override
	protected String buildUrl() {

		return requestUrl;
	}

	public void setTitle(String str) {
		title = str;
	}

	public String getTitle() {
		return title;
	}
}
