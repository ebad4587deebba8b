// Stand-in for cocos2d-android's ccColor3B (obfuscated build: org.cocos2d.types.h); b is the yellow constant.
package org.cocos2d.types;

public class h {
	public static final h b = new h(255, 255, 0);
	public int red;
	public int green;
	public int blue;

	public h(int r, int g, int b) {
		red = r;
		green = g;
		blue = b;
	}
}
