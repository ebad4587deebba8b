package com.badlogic.gdx.utils;

import java.nio.FloatBuffer;

/** Stand-in for libgdx's BufferUtils copy as the app's obfuscated build names it (com.badlogic.gdx.utils.BufferUtils.a). */
public final class BufferUtils {
	public static void a(float[] src, int offset, FloatBuffer dst, int count) {
		dst.put(src, offset, count);
	}
}
