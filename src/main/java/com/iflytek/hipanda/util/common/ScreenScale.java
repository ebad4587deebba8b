/*
 * Holds static screen metrics, converts dp and sp values to pixels against them, and decodes asset
 * images for the screen's density. init copies a DisplayMetrics into the fields and computes the
 * diagonal in inches. attach later writes the stored density and scaledDensity into a Context's
 * metrics and adopts that object. scale and fontSize read displayMetrics, so init or attach must
 * run before them. Asset loading runs loadDrawable, then getBitmapFromAssets, decodeStream and
 * copyToByteStream.
 */
package com.iflytek.hipanda.util.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;

import com.iflytek.msc.d.f;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;

public class ScreenScale {

	private final static String TAG = ScreenScale.class.getSimpleName();
	// 系统 displayMetrics
	private static DisplayMetrics displayMetrics = null;
	// 屏幕密度缩放
	private static BitmapFactory.Options decodeOptions;
	// 屏幕大小(寸)
	private static double screenDiagonal = 0;
	// 屏幕宽度
	public static int screenWidth = 0;
	// 屏幕高度
	public static int screenHeight = 0;
	// 屏幕密度
	public static float density = 0;
	// 闯关成功界面的边长(dp)
	public static int baseSize = 300;
	private static float scaledDensity = 0;
	// 屏幕每英寸像素点
	private static int densityDpi = 0;
	private static boolean enabled = false;

	// 将数值按规则从dp转成px
	public static float scale(float dp) {
		// Example: with density 1.5, scale(20f) returns 30.0.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				displayMetrics);
	}

	public static int scale(int sp) {
		// Converted as dp; the cast truncates, so at density 1.5, scale(7) gives 10.5, then 10.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sp,
				displayMetrics);
	}

	private static Bitmap decodeStream(TypedValue value, InputStream is,
			Rect pad) {

		// decodeOptions is shared across calls, and the densities set below persist. Only the
		// first decode after init with a non-null value sets inDensity.
		if (decodeOptions == null) {
			decodeOptions = new BitmapFactory.Options();
		}
		if (decodeOptions.inDensity == 0 && (value != null)) {
			final int density = value.density;
			// A TypedValue default maps to 160 dpi. DENSITY_NONE leaves inDensity at 0, so the
			// bitmap is not rescaled.
			if (density == TypedValue.DENSITY_DEFAULT) {
				decodeOptions.inDensity = DisplayMetrics.DENSITY_DEFAULT;
			} else if (density != TypedValue.DENSITY_NONE) {
				decodeOptions.inDensity = density;
			}
		}
		if (decodeOptions.inTargetDensity == 0) {
			// Example: with inDensity 240 and target 320, a 100 px wide asset decodes to about 133
			// px.
			decodeOptions.inTargetDensity = displayMetrics.densityDpi;
		}
		ByteArrayInputStream tmpIn = null;
		Bitmap bm = null;
		try {
			// The whole stream is buffered into memory before decoding, and the source is closed
			// here.
			tmpIn = copyToByteStream(is);
			is.close();
			bm = BitmapFactory.decodeStream(tmpIn, null, decodeOptions);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (tmpIn != null) {
				try {
					tmpIn.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bm;
	}

	public static Bitmap decodeBitmap(byte[] bytes) {
		Bitmap bitmap = null;
		// An empty array yields null. BitmapFactory also returns null for undecodable bytes.
		if (bytes.length != 0) {
			bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		}
		return bitmap;
	}

	public static BitmapDrawable loadDrawable(Context context, String name) {
		BitmapDrawable drawable = null;
		try {
			Bitmap bitmap = getBitmapFromAssets(context, name);
			if (bitmap != null) {
				drawable = new BitmapDrawable(bitmap);
			}
		} catch (Exception e) {
			f.a("Error: getBitmapDrawableByName() " + e.toString());
			e.printStackTrace();
		}
		// Null when the name is empty, the asset is missing or decoding fails.
		return drawable;
	}

	private static ByteArrayInputStream copyToByteStream(InputStream is)
			throws IOException {
		byte[] tmpBuffer = new byte[1021];
		int len = -1;
		// available() only sizes the initial buffer; the loop reads until -1 whatever it returned.
		ByteArrayOutputStream baos = new ByteArrayOutputStream(is.available());
		while ((len = is.read(tmpBuffer)) != -1) {
			if (len > 0) {
				baos.write(tmpBuffer, 0, len);
			}
		}
		ByteArrayInputStream tmpIn = new ByteArrayInputStream(baos.toByteArray());
		baos.close();
		return tmpIn;
	}

	public static void attach(Context context) {
		// Pushes the values stored by init into the context's metrics; before init both are 0.
		context.getResources().getDisplayMetrics().density = density;
		context.getResources().getDisplayMetrics().scaledDensity = scaledDensity;
		// From here on, scale and fontSize use this context's metrics object.
		displayMetrics = context.getResources().getDisplayMetrics();
	}

	/**
	 * 初始化屏幕像素比
	 * 
	 * @param dm
	 *            屏幕参数
	 */
	public static void init(DisplayMetrics dm) {
		// Example: a 1280×720 screen at density 2.0 gives a diagonal of about 1468.6 / 320 ≈ 4.59
		// inches.
		displayMetrics = dm;
		// 获取屏幕尺寸
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;
		density = displayMetrics.density;
		densityDpi = displayMetrics.densityDpi;
		scaledDensity = displayMetrics.scaledDensity;
		// 计算屏幕对角线,除以160以等同于数值英寸大小
		screenDiagonal = Math.sqrt(Math.pow(screenWidth, 2)
				+ Math.pow(screenHeight, 2))
				/ (DisplayMetrics.DENSITY_DEFAULT * displayMetrics.density);

		// A fresh Options clears densities left by earlier decodes, so the next decode sets them
		// again.
		decodeOptions = new BitmapFactory.Options();
		BitmapFactory.Options options = new BitmapFactory.Options();
		Log.i(TAG, "Talkingseries_width" + ScreenScale.screenWidth);
		Log.i(TAG, "Talkingseries_height" + ScreenScale.screenHeight);
		Log.i(TAG, "Talkingseries_density" + ScreenScale.density);
		Log.i(TAG, "Talkingseries_screanSize" + ScreenScale.screenDiagonal);
		Log.i(TAG, "Talkingseries_densityDpi" + ScreenScale.densityDpi);
		Log.i(TAG, "Talkingseries_scaledensity" + ScreenScale.scaledDensity);
	}

	/**
	 * 读取CPU信息
	 */
	public static String[] getCpuInfo() {
		// Both entries start empty and stay so if /proc/cpuinfo cannot be read.
		String[] cpuInfos = { "", "" };
		try {
			FileReader fstream = new FileReader("/proc/cpuinfo");

			BufferedReader in = new BufferedReader(fstream, 8192);
			// Words from the third onward of the first line are appended to cpuInfos[0], each
			// followed by a space. Example: "Processor : ARMv7 rev 2" gives "ARMv7 rev 2 ".
			String[] strLine = in.readLine().split("\\s+");
			for (int i = 2; i < strLine.length; i++) {
				cpuInfos[0] += strLine[i] + " ";
			}

			strLine = in.readLine().split("\\s+");
			// Takes the third word of the second line. A shorter line throws
			// ArrayIndexOutOfBoundsException and a missing one NullPointerException; neither is
			// caught.
			cpuInfos[1] += strLine[2];
			in.close();
			return cpuInfos;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return cpuInfos;
	}

	public static int fontSize(int sp) {
		// Unlike scale, this multiplies by scaledDensity, so the user's font size setting applies.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
				displayMetrics);
	}

	private static Bitmap getBitmapFromAssets(Context context, String name) {
		Bitmap bitmap = null;
		InputStream is = null;
		if (!TextUtils.isEmpty(name)) {
			try {
				TypedValue value = new TypedValue();
				// Assets are decoded as if authored at high density, 240 dpi, whenever inDensity
				// is still unset.
				value.density = DisplayMetrics.DENSITY_HIGH;
				is = context.getAssets().open(name);
				Bitmap decoded = decodeStream(value, is, null);
				if (is != null) {
					is.close();
				}
				bitmap = decoded;
			} catch (IOException e) {
				// A missing asset prints a message and returns null.
				System.out.println("IOException");
			}
		}
		return bitmap;
	}

	public static int addOffset(int offset){
		// Example: addOffset(20) returns 100.
		return 80 + offset;
	}
	
	public static int textureOption(int dimension){
		// The result depends only on density: 320 × density, so 480 at density 1.5; the dimension
		// argument does not change it.
		return (int) (320 * ScreenScale.density);
	}
}
