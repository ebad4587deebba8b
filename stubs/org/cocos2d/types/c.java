// Stand-in for cocos2d-android's CGAffineTransform (obfuscated build: org.cocos2d.types.c): the matrix a b c d tx ty.
package org.cocos2d.types;

public class c {
	public float a = 1;
	public float b;
	public float c;
	public float d_3 = 1;
	public float e;
	public float f;
}
