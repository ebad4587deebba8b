package com.iflytek.msc.d;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Stand-in for the iFlytek MSC SDK's file helper (com.iflytek.msc.d.g): the SDK's work folder "msc" on external storage. */
public final class g {
	/** The SDK's work folder, ending with "/". */
	public static String a(Context context) {
		File dir = new File(Environment.getExternalStorageDirectory(), "msc");
		dir.mkdirs();
		return dir.getPath() + "/";
	}

	public static boolean a(byte[] data, String path, boolean append, int offset) {
		if (data == null) {
			return false;
		}
		try (FileOutputStream out = new FileOutputStream(path, append)) {
			out.write(data, offset, data.length - offset);
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/** Creates the log file. */
	public static void c(String path) {
		File file = new File(path);
		file.getParentFile().mkdirs();
		try {
			file.createNewFile();
		} catch (IOException e) {
			f.b(e.toString());
		}
	}
}
