// Stand-in for cocos2d-android's ccColor4F (obfuscated build: org.cocos2d.types.j): r, g, b, a as a, b, c, d.
package org.cocos2d.types;

public class j {
	public float a;
	public float b;
	public float c;
	public float d;
}
