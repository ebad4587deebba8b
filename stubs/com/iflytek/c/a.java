package com.iflytek.c;

/** Stand-in for the iFlytek MSC SDK's language and skin settings (com.iflytek.c.a). */
public final class a {
	/** The skin name; none here. */
	public static String a = null;

	private static final String[] ERRORS = { "网络连接异常", "网络连接超时", "服务器出错", "识别结果出错", "没有听清楚",
			"请稍后再试" };

	/** True when the language is the SDK's current one. */
	public static boolean a(String lang) {
		return c().equals(lang);
	}

	/** The error text number index. */
	public static String a(int index) {
		return ERRORS[Math.min(Math.max(index, 0), ERRORS.length - 1)];
	}

	/** The advertising link number index; none here. */
	public static String b(int index) {
		return "";
	}

	public static String c() {
		return "zh_CN";
	}
}
