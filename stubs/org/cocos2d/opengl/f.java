// Stand-in for cocos2d-android's CCTexture2D (obfuscated build: org.cocos2d.opengl.f): an image's size, no pixels.
package org.cocos2d.opengl;

import android.graphics.Typeface;

import java.util.HashMap;

import org.cocos2d.types.e;

public class f {
	private static final HashMap<String, Typeface> typefaces = new HashMap<String, Typeface>();
	private final float width;
	private final float height;

	public f(float width, float height) {
		this.width = width;
		this.height = height;
	}

	/** the width */
	public float e() {
		return width;
	}

	/** the size */
	public e j() {
		return e.a(width, height);
	}

	/** the typefaces by name */
	public static HashMap<String, Typeface> k() {
		return typefaces;
	}
}
