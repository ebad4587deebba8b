package com.iflytek.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the iFlytek speech SDK's data uploader (com.iflytek.speech.b): keeps in memory, per logged-in
 * account and data name, the items uploaded; "opt=add" adds the item sent (JSON), "opt=delete" removes the item
 * whose id is sent. The downloader ({@link a_2}) gives them back.
 */
public final class b {
	private static final HashMap<String, JSONArray> kept = new HashMap<String, JSONArray>();

	public void a(Context context, final e listener, String name, String params, byte[] data) {
		JSONArray items = items(name);
		String opt = new com.iflytek.b.a(params).a("opt");
		try {
			String sent = new String(data, StandardCharsets.UTF_8);
			if ("add".equals(opt)) {
				items.put(new JSONObject(sent));
			} else if ("delete".equals(opt)) {
				for (int i = items.length() - 1; i >= 0; i--) {
					if (items.getJSONObject(i).getString("id").equals(sent)) {
						items.remove(i);
					}
				}
			}
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.a((SpeechError) null);
			}
		});
	}

	/** The items kept for the logged-in account under the data name. */
	static JSONArray items(String name) {
		String key = SpeechUser.f().b().a("usr") + "/" + name;
		if (!kept.containsKey(key)) {
			kept.put(key, new JSONArray());
		}
		return kept.get(key);
	}
}
