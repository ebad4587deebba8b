// Stand-in for cocos2d-android's CCFadeOut (obfuscated build: org.cocos2d.actions.f.e).
package org.cocos2d.actions.f;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCSprite;

public class e extends CCAction {
	private e(float duration) {
		super(duration);
	}

	public static e d(float duration) {
		return new e(duration);
	}

	public void update(float t) {
		// CCLabelAtlas and other non-sprites don't fade here, unlike in cocos2d.
		if (target instanceof CCSprite) {
			((CCSprite) target).setOpacity((int) (255 * (1 - t)));
		}
	}
}
