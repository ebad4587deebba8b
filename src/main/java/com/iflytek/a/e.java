/*
 * Represents one entry parsed from a JSON object, either an ad with an expiry date, a
 * remaining-use count and a package, or an error entry with a title and integer codes. toString
 * writes the same keys back, joining codes with commas, so a saved list can be parsed again by the
 * JSON constructor. The ad check in e() reads the expiry date and the count that f() lowers.
 */
package com.iflytek.a;

import com.iflytek.speech.SpeechError;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public final class e {
	
	private String b = null;
	private static SimpleDateFormat a = new SimpleDateFormat("yyyy.MM.dd");
	private boolean i = false;
	private String c = null;
	private int d = -1;
	private String e = "";
	private ArrayList<Integer> h = null;
	private String f = null;
	private String g = null;
	
	public e(String url, String errDes, int valid) {
		this.f = url;
		this.g = errDes;
		this.b = "-1";
	}
	
	/**
	 * A missing key throws at that point, so later fields keep their defaults; for example d stays
	 * -1.
	 */
	public e(JSONObject jsonObj, boolean isAd) {
		try {
			this.i = isAd;
			this.b = jsonObj.getString("id");
			this.f = jsonObj.getString("url");
			if (isAd) {
				this.c = jsonObj.getString("expire");
				this.d = jsonObj.getInt("valid");
				this.e = jsonObj.getString("pkg");
			} else {
				this.g = jsonObj.getString("title");
				this.h = a(jsonObj.getString("code"));
			}
		} catch (JSONException e) {}
	}

	private static String a(ArrayList<Integer> codes) {
		String codeStr = "";
		for (int i = 0; i < codes.size(); i ++) {
			if (i != 0)
				codeStr += ",";
			codeStr += String.valueOf(codes.get(i));
		}
		return codeStr;
	}

	/**
	 * Splits on commas and trims each piece, so " 3, 7 " gives [3, 7]; a non-numeric piece ends
	 * parsing and keeps only the codes read before it.
	 */
	private static ArrayList<Integer> a(String codeStr) {
		ArrayList<Integer> codes = new ArrayList<Integer>();
		try {
			String[] codeArray = codeStr.trim().split(",");
			for (int i = 0; i < codeArray.length; i ++)
				codes.add(Integer.parseInt(codeArray[i].trim()));
		} catch (Exception e) {
			e.printStackTrace();			
		}
		return codes;
	}
	
	/**
	 * Parses c as yyyy.MM.dd, which gives midnight at the start of that day; if that parse fails,
	 * the current time is returned instead.
	 */
	private long g() {
		Date expireTime = new Date(System.currentTimeMillis());
		try {
			expireTime = a.parse(c);
		} catch (ParseException e) {}
		return expireTime.getTime();
	}

	private String h() {
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("id", this.b);
			jsonObj.put("url", this.f);
			if (i) {
				jsonObj.put("expire", this.c);
				jsonObj.put("valid", String.valueOf(this.d));
				jsonObj.put("pkg", this.e);
			} else {
				jsonObj.put("title", this.g);
				jsonObj.put("code", a(this.h));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObj.toString();
	}
	
	/**
	 * 当isEnglish为true时，克隆当前广告，并在广告url后面添加error描述；否则返回自身。
	 */
	public e a(int err, boolean isEnglish) {
		e error = this;
		
		if (isEnglish) {
			// The copy keeps i false and d at -1, so a() is false for it.
			error = new e(this.f, this.g, -1);
			error.b = this.b;
			error.f = SpeechError.appendErrorCodeDes(this.f, err);
		}
		
		return error;
	}

	/**
	 * The fallback constructor's "-1" id and a d of -1 each make this false.
	 */
	public boolean a() {
		return !b.equals("-1") && d >= 0;
	}
	
	public boolean a(int code) {
		boolean hasCode = false;
		if (h != null) {
			for (int i = 0; i < h.size(); i++)
				if (h.get(i).equals(code)) {
					hasCode = true;
					break;
				}
		}
		return hasCode;
	}
	
	public String b() {
		return this.g;
	}
	
	public String c() {
		return f;
	}
	
	public String d() {
		return b;
	}
	
	/**
	 * Non-ad entries always pass. An ad passes when d is -1, or when midnight of its expiry date
	 * is still ahead and d is not 0; for example, d = 2 passes, but after two calls to f() d is 0
	 * and it fails.
	 */
	public boolean e() {
		return !i || 
				(	d == -1 
				||	( g() >= System.currentTimeMillis() 
						&& d != 0));
	}
	
	/**
	 * A d of -1 is left unchanged; any other count goes down by one per call.
	 */
	public void f() {
		if (d != -1)
			this.d -= 1;
	}
	
	@Override
	public String toString() {
		return h();		
	}

}
