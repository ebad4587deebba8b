// Stand-in for cocos2d-android's CCColorLayer: a layer of one colour (not drawn).
package org.cocos2d.layers;

import org.cocos2d.types.i;

public class CCColorLayer extends CCLayer {
	private final i color;

	protected CCColorLayer(i color) {
		this.color = color;
	}

	public static CCColorLayer node(i color) {
		return new CCColorLayer(color);
	}
}
