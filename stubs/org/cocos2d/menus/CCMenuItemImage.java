// Stand-in for cocos2d-android's CCMenuItemImage: a menu item made from asset images.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.d;

public class CCMenuItemImage extends CCMenuItemSprite {
	private CCMenuItemImage(d normal, d selected, d disabled, d target, String selector) {
		super(normal, selected, disabled, target, selector);
	}

	public static CCMenuItemImage item(String normal, String selected, String disabled, d target, String selector) {
		return new CCMenuItemImage(new CCSprite(normal), selected == null ? null : new CCSprite(selected),
				disabled == null ? null : new CCSprite(disabled), target, selector);
	}
}
