/*
 * Static helpers that are only loosely related: a shared Random for ranges and picks, whole-stream
 * reads and copies of files and assets, Java serialization to files, UTF-8 URL encoding, and an
 * OpenGL read-back turned into a Bitmap and saved as a PNG in the public Pictures folder.
 * copyStream closes both of its streams, so each copy helper hands its output stream over to be
 * closed there. Most failures come back as null, false or only a printed stack trace rather than
 * an exception; copyFile is the one that throws.
 */
package com.iflytek.hipanda.util.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.IntBuffer;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

/**
 * 随机数、文件与资源拷贝、截屏等杂项工具
 */
public final class RandomUtil {

	/**
	 * Shared by every helper; init() replaces it with a generator seeded from the current time.
	 */
	private static Random random = new Random();

	public static void init() {
		random = new Random(System.currentTimeMillis());
	}

	// [min, max) 中的随机整数, 区间为空时返回min
	public static int nextInt(int min, int max) {
		// Scales a double in [0,1) by the width of the range: min 3 and max 7 give 3 +
		// (int)(0..3.99), which is 3 to 6. When max equals min the result is min.
		return min + (int) (random.nextDouble() * (max - min));
	}

	public static int pick(int[] values) {
		// Needs a non-empty array: with length 0 the index is 0 and the array access throws.
		return values[nextInt(0, values.length)];
	}

	public static boolean contains(int[] values, int value) {
		for (int v : values) {
			if (v == value) {
				return true;
			}
		}
		return false;
	}

	public static float absValue(float value) {
		return Math.abs(value);
	}

	public static boolean isStorageReady() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static void ensureDir(String path) {
		// Creates missing parent directories as well; a directory that already exists is left as
		// it is.
		new File(path).mkdirs();
	}

	/**
	 * Reads the whole file as UTF-8; a missing or unreadable file gives null.
	 */
	public static String readFile(String path) {
		try {
			return readText(new FileInputStream(path));
		} catch (IOException e) {
			return null;
		}
	}

	public static String readAsset(Context context, String name) {
		try {
			return readText(context.getAssets().open(name));
		} catch (IOException e) {
			return null;
		}
	}

	public static void writeFile(String path, String text) {
		try {
			File file = new File(path);
			// getParentFile is null for a bare file name, and such a file is written relative to
			// the working directory.
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			try (OutputStream out = new FileOutputStream(file)) {
				// Writes UTF-8 and replaces any existing content, because FileOutputStream
				// truncates the file.
				out.write(text.getBytes("UTF-8"));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static boolean copyAssetDir(Context context, String assetDir, String destDir) {
		try {
			ensureDir(destDir);
			// Copies only the direct entries of assetDir, opening each one as a file. The first
			// failure stops the loop and returns false, and files already copied stay in place.
			for (String name : context.getAssets().list(assetDir)) {
				try (InputStream in = context.getAssets().open(assetDir + "/" + name)) {
					// copyStream closes both the asset stream and the new FileOutputStream.
					copyStream(in, new FileOutputStream(new File(destDir, name)));
				}
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Overwrites destDir/destName. Failures are only printed, so callers cannot tell whether the
	 * copy worked.
	 */
	public static void copyAssetFile(Context context, String assetPath, String destDir, String destName) {
		try {
			ensureDir(destDir);
			try (InputStream in = context.getAssets().open(assetPath)) {
				copyStream(in, new FileOutputStream(new File(destDir, destName)));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void copyFile(File src, File dst) throws IOException {
		try (InputStream in = new FileInputStream(src)) {
			copyStream(in, new FileOutputStream(dst));
		}
	}

	/**
	 * Returns the first serialized object in the file, or null on any failure, including a class
	 * that cannot be found.
	 */
	public static Object readObject(String path) {
		try (InputStream file = new FileInputStream(path);
				ObjectInputStream in = new ObjectInputStream(file)) {
			return in.readObject();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static void writeObject(String path, Object object) {
		try (OutputStream file = new FileOutputStream(path);
				ObjectOutputStream out = new ObjectOutputStream(file)) {
			out.writeObject(object);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A malformed escape makes URLDecoder throw, and the input is then returned unchanged; '+'
	 * decodes to a space.
	 */
	public static String decodeText(String text) {
		try {
			return URLDecoder.decode(text, "UTF-8");
		} catch (Exception e) {
			return text;
		}
	}

	// 参数串以逗号分隔, 值需编码
	public static String encodeParam(String value) {
		// null becomes the empty string. Spaces become '+' and a comma becomes %2C, so a value
		// cannot be mistaken for a separator in the comma-separated string.
		try {
			return value == null ? "" : URLEncoder.encode(value, "UTF-8");
		} catch (IOException e) {
			return value;
		}
	}

	// 读取GL画面, 上下翻转为Bitmap
	public static Bitmap captureBitmap(int x, int y, int w, int h, GL10 gl) {
		// Both arrays hold w*h ints, one per pixel. With gl null the pixels stay zero, which
		// yields a fully transparent bitmap.
		int[] pixels = new int[w * h];
		int[] flipped = new int[w * h];
		if (gl != null) {
			IntBuffer buffer = IntBuffer.wrap(pixels);
			// glReadPixels fills rows from the bottom up, starting at (x, y), with four bytes per
			// pixel in R, G, B, A order.
			gl.glReadPixels(x, y, w, h, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, buffer);
		}
		// GL row r becomes bitmap row h-1-r, so the top of the screen ends up in row 0 of the
		// bitmap.
		for (int row = 0; row < h; row++) {
			for (int col = 0; col < w; col++) {
				// Alpha and green stay put while red and blue swap places: 0xFF0000FF, opaque red
				// as read, becomes 0xFFFF0000. The signed >> is harmless because the mask keeps
				// only the low byte.
				int p = pixels[row * w + col];
				// RGBA(小端) -> ARGB
				flipped[(h - row - 1) * w + col] = (p & 0xff00ff00) | ((p << 16) & 0x00ff0000) | ((p >> 16) & 0xff);
			}
		}
		// ARGB_8888 takes exactly the 0xAARRGGBB ints built above.
		return Bitmap.createBitmap(flipped, w, h, Bitmap.Config.ARGB_8888);
	}

	// 保存截屏, 返回文件路径, 失败返回null
	public static String saveBitmap(Bitmap bitmap) {
		// A null bitmap or unmounted external storage returns null before any file is touched.
		if (bitmap == null || !isStorageReady()) {
			return null;
		}
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		dir.mkdirs();
		// The name carries the current time in milliseconds, in the form HiPanda_<millis>.png.
		File file = new File(dir, "HiPanda_" + System.currentTimeMillis() + ".png");
		try {
			OutputStream out = new FileOutputStream(file);
			// PNG is lossless, so the quality value 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			return file.getAbsolutePath();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Reads the whole stream into memory and then decodes it as UTF-8; copyStream closes the input
	 * stream.
	 */
	private static String readText(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		copyStream(in, bytes);
		return new String(bytes.toByteArray(), "UTF-8");
	}

	/**
	 * Copies 4 KB at a time until read returns -1, then closes both streams even on failure, so
	 * neither stream may be used afterwards.
	 */
	private static void copyStream(InputStream in, OutputStream out) throws IOException {
		try {
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} finally {
			in.close();
			out.close();
		}
	}
}
