// Stand-in for cocos2d-android's ccColor4B (obfuscated build: org.cocos2d.types.i): r, g, b, a as a, b, c, d.
package org.cocos2d.types;

public class i {
	public int a;
	public int b;
	public int c;
	public int d;

	public i(int r, int g, int b, int a) {
		this.a = r;
		this.b = g;
		this.c = b;
		this.d = a;
	}

	public static i a(int r, int g, int b, int a) {
		return new i(r, g, b, a);
	}
}
