package com.iflytek.b;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the iFlytek MSC SDK's parameter map (com.iflytek.b.a): "key=value,key=value". */
public class a {
	private final LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();

	public a() {
	}

	/** Reads a "key=value,key=value" text. */
	public a(String text) {
		if (!TextUtils.isEmpty(text)) {
			for (String pair : text.split(",")) {
				int at = pair.indexOf('=');
				if (at > 0) {
					map.put(pair.substring(0, at).trim(), pair.substring(at + 1).trim());
				}
			}
		}
	}

	public void a(String key, String value) {
		a(key, value, true);
	}

	public void a(String key, String value, boolean overwrite) {
		if (overwrite || !map.containsKey(key)) {
			map.put(key, value);
		}
	}

	/** Copies one key from another map. */
	public void a(a from, String key) {
		if (from != null && from.map.containsKey(key)) {
			map.put(key, from.map.get(key));
		}
	}

	public String a(String key) {
		return map.get(key);
	}

	public boolean a(String key, boolean def) {
		String value = map.get(key);
		return value == null ? def : "true".equalsIgnoreCase(value) || "1".equals(value);
	}

	/** A copy. */
	public a b() {
		a copy = new a();
		copy.map.putAll(map);
		return copy;
	}

	public HashMap<String, String> c() {
		return new HashMap<String, String>(map);
	}

	@Override
	public String toString() {
		StringBuilder text = new StringBuilder();
		for (Map.Entry<String, String> entry : map.entrySet()) {
			if (text.length() > 0) {
				text.append(',');
			}
			text.append(entry.getKey()).append('=').append(entry.getValue());
		}
		return text.toString();
	}
}
