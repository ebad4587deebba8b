/*
 * Represents one push message, holding the fields MessageListProc fills in. It fetches its own
 * contents through the inherited request path and separately downloads a picture. buildUrl returns
 * a URL fixed at construction from the push id, and parseResponse replaces the items with the
 * parsed contents, stamping each with the message's category. loadPic runs one picture download at
 * a time, and PicCallback stores the bytes and clears picLoading.
 */
package com.iflytek.hipanda.game.net;

import android.util.Log;

import com.iflytek.hipanda.game.data.ResultItem;
import com.iflytek.hipanda.util.async.LoadCallback;
import com.iflytek.hipanda.util.async.LoadResult;
import com.iflytek.television.hipanda.PandaApp;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class PushMessageItem extends BaseProc {
	private String pushId = null;
	private String requestUrl = null;
	private String title = null;
	private String content = "";
	private boolean tagged = false;
	private String linkUrl;

	private String belongTo = "story";
	private String picUrl;
	byte[] picData;

	boolean picLoading = false;
	protected SyncListener picListener;
	private LoadCallback picCallback = new PicCallback(this);

	/**
	 * The no-argument form leaves pushId and requestUrl empty, so buildUrl returns an empty
	 * string.
	 */
	public PushMessageItem() {
		pushId = "";
		requestUrl = "";
	}

	public PushMessageItem(String pId, BaseProc parent) {
		super(parent);
		pushId = pId;
		requestUrl = "http://content.example/Service/pushcontent.vc?uid="
				+ PandaApp.getGameManager().getUid() + "&pushid=" + pId
				+ "&ver=10";
	}

	public final void loadPic(SyncListener l, int index) {
		// A call made while a download is pending is ignored, and its listener is not kept.
		if (picLoading) {
			return;
		}
		picLoading = true;
		String url = "http://content.example/Service/pic.vc?type=push"
				+ "&ver=" + pushId;
		Log.i("MessageItemProc", "request pic url = " + url);
		picListener = l;

		LoadResult loadResult = new LoadResult(url, "");
		loadResult.setMethod(0);
		loadResult.load(picCallback, 0);
	}

	public final void setTagged(boolean flag) {
		tagged = flag;
	}

	@Override
	public boolean parseResponse(String response) throws JSONException {
		JSONTokener jsonParser = new JSONTokener(response);
		JSONObject resultJson = new JSONObject(jsonParser);

		if (resultJson.has("contents")) {
			items = parseItems(resultJson.getJSONArray("contents"));

			// Each element is cast to ResultItem, and setDetail receives belongTo, e.g. "story" by
			// default.
			for (int i = 0; i < items.size(); i++) {
				ResultItem item = (ResultItem) items.get(i);
				item.setDetail(belongTo);
			}
		}

		return true;
	}

	@Override
	protected String buildUrl() {
		return requestUrl;
	}

	public final void setLinkUrl(String urlString) {
		linkUrl = urlString;
	}

	public final String getLinkUrl() {
		return linkUrl;
	}

	public final void setContent(String str) {
		content = str;
	}

	public final void setTitle(String str) {
		title = str;
	}

	public final void setBelongTo(String belong) {
		belongTo = belong;
	}

	public final void setPicUrl(String url) {
		picUrl = url;
	}

	/**
	 * True only for the exact category string "poerty".
	 */
	public final boolean isPoem() {
		return "poerty".equals(belongTo);
	}

	public final boolean isTagged() {
		return tagged;
	}

	public final String getContent() {
		return content;
	}

	public final String getTitle() {
		return title;
	}

	public final String getPicUrl() {
		return picUrl;
	}

	public final byte[] getPicData() {
		return picData;
	}
}
