// Stand-in for the nine-patch sprite of the cocos2d-android build the app uses: a sprite whose size is set freely.
package org.cocos2d.nodes;

import org.cocos2d.opengl.f;
import org.cocos2d.types.CGRect;

public class CCNinePatchSprite extends CCSprite {
	private CCNinePatchSprite(f texture) {
		super(texture);
	}

	public static CCNinePatchSprite make(f texture, CGRect insets) {
		return new CCNinePatchSprite(texture);
	}
}
