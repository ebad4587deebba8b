// Stand-in for cocos2d-android's CGPoint (obfuscated build: org.cocos2d.types.d): a = x, b = y.
package org.cocos2d.types;

public class d {
	public float a;
	public float b;

	public d(float x, float y) {
		a = x;
		b = y;
	}

	public static d c(float x, float y) {
		return new d(x, y);
	}

	public static d a(float x, float y) {
		return new d(x, y);
	}

	public static d b() {
		return new d(0, 0);
	}
}
