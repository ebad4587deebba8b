package com.umeng.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

/** Stand-in for Umeng's device and app info (com.umeng.common.b). */
public final class b {
	/** The app key (manifest meta-data UMENG_APPKEY). */
	public static String e(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			if (info.metaData != null && info.metaData.get("UMENG_APPKEY") != null) {
				return String.valueOf(info.metaData.get("UMENG_APPKEY"));
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		return "";
	}

	/** The user id: the MD5 of the device id. */
	public static String b(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return com.iflytek.msc.a.a.d(id == null ? "" : id);
	}
}
