package com.iflytek.msc.a;

import java.math.BigInteger;
import java.security.MessageDigest;

/** Stand-in for the iFlytek MSC SDK's native helper (com.iflytek.msc.a.a). */
public final class a {
	/** MD5 of the text, as hex. */
	public static String d(String text) {
		try {
			byte[] md5 = MessageDigest.getInstance("MD5").digest(text.getBytes("utf-8"));
			return String.format("%032x", new BigInteger(1, md5));
		} catch (Exception e) {
			return "";
		}
	}
}
