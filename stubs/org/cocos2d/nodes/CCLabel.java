// Stand-in for cocos2d-android's CCLabel: a text sprite, sized from its text and font size.
package org.cocos2d.nodes;

import org.cocos2d.types.e;

public class CCLabel extends CCSprite {
	private final float fontSize;

	private CCLabel(String text, float fontSize) {
		this.fontSize = fontSize;
		setString(text);
	}

	public static CCLabel makeLabel(String text, String fontName, float fontSize) {
		// fontName is ignored here; cocos2d-android draws the text in that font.
		return new CCLabel(text, fontSize);
	}

	public void setString(String text) {
		setContentSize(e.a(text.length() * fontSize, fontSize));
	}
}
