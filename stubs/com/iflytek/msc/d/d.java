package com.iflytek.msc.d;

import java.util.Base64;

/** Stand-in for the iFlytek MSC SDK's text coder (com.iflytek.msc.d.d): Base64. */
public final class d {
	public static String a(byte[] data) {
		return Base64.getEncoder().encodeToString(data);
	}

	public static byte[] b(byte[] data) {
		return Base64.getDecoder().decode(data);
	}
}
