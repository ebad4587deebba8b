package com.iflytek.msc.d;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

/** Stand-in for the iFlytek MSC SDK's device info (com.iflytek.msc.d.a). */
public final class a {
	/** Extra device keys the SDK reports (key, value). */
	public static String[][] a = { { "os.manufact", Build.MANUFACTURER }, { "os.model", Build.MODEL },
			{ "os.product", Build.PRODUCT }, { "os.display", Build.DISPLAY } };

	public static com.iflytek.b.a a(Context context) {
		com.iflytek.b.a info = new com.iflytek.b.a();
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		info.a("os.imei", id == null ? "" : id);
		info.a("os.imsi", "");
		info.a("net.mac", "02:00:00:00:00:00");
		info.a("app.pkg", context.getPackageName());
		info.a("app.path", context.getApplicationInfo().dataDir);
		info.a("app.name", String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager())));
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			info.a("app.ver.name", pi.versionName);
			info.a("app.ver.code", String.valueOf(pi.versionCode));
		} catch (Exception e) {
			f.b(e.toString());
		}
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		info.a("os.system", "Android");
		info.a("os.resolution", dm.widthPixels + "*" + dm.heightPixels);
		info.a("os.density", String.valueOf(dm.density));
		info.a("os.version", String.valueOf(Build.VERSION.SDK_INT));
		info.a("os.release", Build.VERSION.RELEASE);
		for (String[] pair : a) {
			info.a(pair[0], pair[1]);
		}
		return info;
	}
}
