package com.umeng.fb;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for Umeng feedback's request header (com.umeng.fb.g). */
public final class g {
	public static JSONObject c(Context context) {
		JSONObject header = new JSONObject();
		try {
			header.put("appkey", com.umeng.common.b.e(context));
			header.put("idmd5", com.umeng.common.b.b(context));
		} catch (JSONException e) {
			return null;
		}
		return header;
	}
}
