// Stand-in for cocos2d-android's CGSize (obfuscated build: org.cocos2d.types.e): a = width, b = height.
package org.cocos2d.types;

public class e {
	public float a;
	public float b;

	public e(float w, float h) {
		a = w;
		b = h;
	}

	public static e a(float w, float h) {
		return new e(w, h);
	}

	public static e a() {
		return new e(0, 0);
	}
}
