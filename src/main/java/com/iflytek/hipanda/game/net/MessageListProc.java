/*
 * Fetches push messages and rebuilds the item list from the "pushs" array, one PushMessageItem per
 * entry with this list as its parent. Each item gets its title, tag flag and any optional content,
 * link, category and picture URL, and can later fetch its own contents through its own request.
 */
package com.iflytek.hipanda.game.net;

import com.iflytek.hipanda.util.common.RandomUtil;
import com.iflytek.msc.d.f;
import com.iflytek.television.hipanda.PandaApp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class MessageListProc extends BaseProc {
	@Override
	public boolean clearsListOnParse() {
		return true;
	}

	@Override
	public boolean parseResponse(String response) throws JSONException {
		items.clear();
		f.a("msg =" + response);
		JSONTokener jsonParser = new JSONTokener(response);
		JSONObject resultJson = new JSONObject(jsonParser);

		JSONArray pushArray = resultJson.getJSONArray("pushs");
		for (int i = 0; i < pushArray.length(); i++) {
			JSONObject item = pushArray.getJSONObject(i);
			PushMessageItem messageItem = new PushMessageItem(
					item.getString("pushid"), this);
			messageItem.setTitle(item.getString("pushtitle"));
			if (item.has("pushcontent")) {
				messageItem.setContent(RandomUtil.decodeText(item
						.getString("pushcontent")));
			}
			// Only the exact string "True" marks an item as tagged; "true" or any other value
			// leaves it false.
			messageItem.setTagged(item.getString("pushtag") != null
					&& item.getString("pushtag").equals("True"));
			if (item.has("pushurl")) {
				messageItem.setLinkUrl(item.getString("pushurl"));
			}
			// Without "pushbelong", the item keeps its default category "story".
			if (item.has("pushbelong")) {
				messageItem.setBelongTo(item.getString("pushbelong"));
			}
			if (item.has("picurl")) {
				messageItem.setPicUrl(item.getString("picurl"));
			}
			items.add(messageItem);
		}
		return true;
	}

	@Override
	protected String buildUrl() {
		String baseUrl = "http://content.example/Service/push.vc?"
				+ PandaApp.getGameManager().getBaseParams() ;

		f.a("MessageProcer", "MessageProcer SynUrl = " + baseUrl);
		return baseUrl;

	}
}
