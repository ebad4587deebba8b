// Stand-in for cocos2d-android's CCLabelAtlas: a text drawn from a character map image, sized from its text.
package org.cocos2d.nodes;

import org.cocos2d.types.e;

public class CCLabelAtlas extends d {
	private final int itemWidth;
	private final int itemHeight;

	private CCLabelAtlas(String text, int itemWidth, int itemHeight) {
		this.itemWidth = itemWidth;
		this.itemHeight = itemHeight;
		setString(text);
	}

	public static CCLabelAtlas label(String text, String charMapFile, int itemWidth, int itemHeight, char startChar) {
		// charMapFile and startChar are ignored here; cocos2d-android draws each character from
		// that map.
		return new CCLabelAtlas(text, itemWidth, itemHeight);
	}

	public void setString(String text) {
		setContentSize(e.a(text.length() * itemWidth, itemHeight));
	}
}
