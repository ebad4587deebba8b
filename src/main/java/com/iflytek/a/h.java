/*
 * Keeps an ad list and an error-entry list parsed from JSON with ver, lang, ad and err keys, and
 * writes them back through toString. a(String) replaces the lists and drops ads that fail e(). The
 * two lookup methods read the lists under the e_3 lock. When com.iflytek.c.a.a rejects the stored
 * language, each lookup resets "ad_last_update" to 0 and returns a fallback entry.
 */
package com.iflytek.a;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.speech.SpeechError;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class h {
	
	private String a_3 = "-1";
	private String b = "zh_CN";
	private Vector<e> c = null;
	private Vector<e> d = null;
	private Object e_3 = new Object();

	public h() {
		this.c = new Vector<e>();
		this.d = new Vector<e>();
	}
	
	/**
	 * Entries that fail to parse are skipped without error, and error entries are kept without the
	 * e() check.
	 */
	private static Vector<e> a(JSONArray jsonArr, boolean isAd) {
		Vector<e> list = new Vector<e>();
		for (int i = 0; i < jsonArr.length(); i ++) {
			try {
				JSONObject adObj = new JSONObject(jsonArr.getString(i));
				e adItem = new e(adObj, isAd);
				if(!isAd || adItem.e())
					list.add(adItem);
			} catch (Exception ex) {}
		}
		
		return list;
	}

	private static JSONArray a(Vector<e> ads) {
		JSONArray jsonArr = new JSONArray();
		for (int i = 0; i < ads.size(); i ++) {
			jsonArr.put(ads.get(i).toString());
		}
		
		return jsonArr;
	}
	
	private JSONObject b() {
		JSONObject jsonObj = new JSONObject();
		
		try {
			jsonObj.put("ver", a_3);
			jsonObj.put("lang", b);
			jsonObj.put("ad", a(c));
			jsonObj.put("err", a(d));
		} catch (JSONException ex) {}
		
		return jsonObj;
		
	}
	
	public e a(Context context) {
		
		synchronized (e_3) {
			
			if (!com.iflytek.c.a.a(b))
				a.a(context).a("ad_last_update", 0L);
			else if (c.size() > 0) {
				// 选取一条广告
				int index = com.iflytek.msc.d.e.a(0, c.size());
				return c.get(index);
			}
			
		}
			
		// Reached when the language check fails or no ad is stored; the fallback's "-1" id keeps
		// a() false.
		return new e( com.iflytek.c.a.b(0), null, -1);
	}
	
	public e a(Context context, SpeechError error, boolean isEnglish) {
		synchronized (e_3) {
			if (!com.iflytek.c.a.a(b))
				a.a(context).a("ad_last_update", 0L);
			else if (d.size() > 0) {
				// 匹配对应的错误码
				for (int i = 0; i < d.size(); i ++) {
					if (d.get(i).a(error.getErrorCode())) {
						return d.get(i).a(error.getErrorCode(), isEnglish);						
					}
				}
			}
		}

		return new e(error.getErrorDescription(isEnglish),
				com.iflytek.c.a.a(5), -1);
	}
	
	public String a() {
		return this.a_3;
	}
	
	public void a(e adItem) {
		this.c.remove(adItem);
	}
	
	public void a(String data) {
		
		if (!TextUtils.isEmpty(data)) {
			try {
				JSONObject adObj = new JSONObject(data);
				// If ver or lang is missing, parsing stops and both lists keep their old values; a
				// missing ad or err key leaves only that list unchanged.
				this.a_3 = adObj.getString("ver"); 
				this.b = adObj.getString("lang");
				
				synchronized (e_3) {
					if(adObj.has("ad"))
						this.c = a(adObj.getJSONArray("ad"), true);
					if(adObj.has("err"))
						this.d = a(adObj.getJSONArray("err"), false);
				}
				
			} catch (JSONException ex) {}
		}
		
	}
	
	@Override
	public String toString() {
		return b().toString();		
	}
	
}
