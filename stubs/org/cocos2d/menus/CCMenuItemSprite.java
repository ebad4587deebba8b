// Stand-in for cocos2d-android's CCMenuItemSprite: a menu item with normal/selected/disabled images that, when
// activated, calls target.selector(item, null).
package org.cocos2d.menus;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.d;
import org.cocos2d.opengl.f;

public class CCMenuItemSprite extends d {
	private d normal;
	private d selected;
	private d disabled;
	private final Object target;
	private final String selector;
	private boolean enabled = true;

	protected CCMenuItemSprite(d normal, d selected, d disabled, d target, String selector) {
		this.target = target;
		this.selector = selector;
		setAnchorPoint(0.5f, 0.5f);
		setNormalImage(normal);
		this.selected = selected;
		this.disabled = disabled;
	}

	public void setNormalImage(d image) {
		normal = image;
		if (image != null) {
			setContentSize(image.getContentSize());
		}
	}

	public void setNormalImage(f texture) {
		setNormalImage(new CCSprite(texture));
	}

	public void setSelectedImage(d image) {
		selected = image;
	}

	public void setSelectedImage(f texture) {
		selected = new CCSprite(texture);
	}

	public void setDisabledImage(d image) {
		disabled = image;
	}

	public void setIsEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void activate() {
		if (enabled && target != null) {
			// cocos2d calls selector(Object sender) only; here any same-named method of up to two
			// parameters matches and gets (this, null).
			CCAction.perform(target, selector, this, null);
		}
	}

	/** whether the stage point p is on this item */
	boolean contains(org.cocos2d.types.d p) {
		float x = 0;
		float y = 0;
		// Sums positions up the parents, ignoring their scale, rotation and anchor; cocos2d's menu
		// converts the touch into the item's node space.
		for (d n = this; n != null; n = n.getParent()) {
			x += n.getPosition().a;
			y += n.getPosition().b;
		}
		float w = getContentSize().a * getScaleX();
		float h = getContentSize().b * getScaleY();
		x -= getAnchorPoint().a * w;
		y -= getAnchorPoint().b * h;
		return p.a >= x && p.a <= x + w && p.b >= y && p.b <= y + h;
	}
}
