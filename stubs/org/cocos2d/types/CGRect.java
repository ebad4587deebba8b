// Stand-in for cocos2d-android's CGRect: a = origin, b = size.
package org.cocos2d.types;

public class CGRect {
	public d a;
	public e b;

	public static CGRect a(float x, float y, float w, float h) {
		CGRect r = new CGRect();
		r.a = d.c(x, y);
		r.b = e.a(w, h);
		return r;
	}
}
