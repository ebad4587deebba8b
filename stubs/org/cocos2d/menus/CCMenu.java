// Stand-in for cocos2d-android's CCMenu: a touch-enabled layer that activates the item under a touch.
package org.cocos2d.menus;

import android.view.MotionEvent;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.b;
import org.cocos2d.nodes.d;
import org.cocos2d.types.i;

public class CCMenu extends CCLayer {
	public CCMenu(i color) {
		setIsTouchEnabled(true);
	}

	/**
	 * Only the release counts here; cocos2d-android also selects the item on touch down.
	 */
	public boolean ccTouchesEnded(MotionEvent event) {
		org.cocos2d.types.d p = b.h().a(org.cocos2d.types.d.c(event.getX(), event.getY()));
		for (d child : getChildren()) {
			if (child instanceof CCMenuItemSprite && child.getVisible() && ((CCMenuItemSprite) child).contains(p)) {
				((CCMenuItemSprite) child).activate();
				return true;
			}
		}
		return false;
	}
}
