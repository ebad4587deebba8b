/*
 * Base for procs that fetch a list over the network and parse the JSON reply into items.
 * requestItems or requestPage builds a URL with the overridable buildUrl, starts a LoadResult and
 * hands it the shared BaseProcCallback. That callback later calls parseResponse, updates syncing
 * and synced, and notifies the SyncListener. Both request methods refuse to start while hasItems
 * is true, and some subclasses override hasItems.
 */
package com.iflytek.hipanda.game.net;

import android.text.TextUtils;

import com.iflytek.hipanda.game.data.ResultItem;
import com.iflytek.hipanda.util.async.LoadCallback;
import com.iflytek.hipanda.util.async.LoadResult;
import com.iflytek.msc.d.f;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseProc {
	/**
	 * Volatile so that writes made in the callback are seen by threads polling isSyncing.
	 */
	protected volatile boolean syncing = false;
	protected volatile boolean synced = false;
	protected SyncListener listener = null;
	protected LoadResult request = null;
	protected Vector<Object> items = new Vector<Object>();

	private LoadCallback callback = new BaseProcCallback(this);
	private BaseProc parent = null;

	public BaseProc() {
		parent = null;
	}

	public BaseProc(BaseProc p) {
		parent = p;
	}

	public final void setListener(SyncListener l) {
		listener = l;
	}

	/**
	 * Returns null when "haswords" is absent; an empty "dlcount" gives 0, e.g. "" gives 0 and "12"
	 * gives 12.
	 */
	public static ResultItem parseItem(JSONObject data) throws JSONException {
		if (!data.has("haswords")) {
			return null;
		}
		boolean hasWords = data.getBoolean("haswords");
		ResultItem cdata = new ResultItem(data.getString("type"),
				data.getString("con_id"), data.getString("titletag"),
				TextUtils.isEmpty(data.getString("dlcount")) ? 0 : data.getInt("dlcount"),
						null, null, "", hasWords);
		return cdata;
	}

	public final boolean requestPage(int index) {
		// Refuses while a request is pending or items are held, so the items must be emptied
		// before a refetch.
		if (syncing || hasItems()) {
			return false;
		}
		syncing = true;
		f.a("request url = " + buildUrl(index));
		request = new LoadResult(buildUrl(index), "");
		request.setMethod(0);
		request.start(callback);
		return true;
	}

	public boolean clearsListOnParse() {
		return false;
	}

	public boolean parseResponse(String response) throws JSONException {
		return true;
	}

	protected String buildUrl(int index) {
		return "";
	}

	public final Vector<Object> parseItems(JSONArray items)
			throws JSONException {
		Vector<Object> retItems = new Vector<Object>();
		for (int i = 0; i < items.length(); i++) {
			JSONObject temp = items.getJSONObject(i);
			
			retItems.add(parseItem(temp));
		}
		return retItems;
	}

	public boolean hasItems() {
		return items.size() > 0;
	}

	public Vector<Object> getItems() {
		return items;
	}

	public final boolean requestItems() {
		if (syncing || hasItems()) {
			return false;
		}
		syncing = true;
		f.a("request url = " + buildUrl());
		request = new LoadResult(buildUrl(), "");
		request.setMethod(0);
		request.start(callback);
		return true;
	}

	/**
	 * Clears syncing and notifies the listener without setting synced.
	 */
	public final void finishSync() {
		syncing = false;
		if (listener != null) {
			listener.onSyncDone();
		}
	}

	protected String buildUrl() {
		return "";
	}

	public final Object getItem(int index) {
		// Out-of-range indexes, e.g. 3 on three items, give null instead of throwing.
		if (index >= 0 && index < items.size()) {
			return items.get(index);
		}
		return null;
	}

	public final BaseProc getParent() {
		return parent;
	}

	public final boolean isSyncing() {
		f.a(getClass().toString() + " isSyning = " + syncing);
		return syncing;
	}

	// 是否同步成功
	public final boolean isSynced() {
		return synced;
	}

}
