// Stand-in for cocos2d-android's CCRotateBy (obfuscated build: org.cocos2d.actions.f.n).
package org.cocos2d.actions.f;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.d;

public class n extends CCAction {
	private final float angle;
	private float from;

	private n(float duration, float angle) {
		super(duration);
		this.angle = angle;
	}

	public static n a(float duration, float angle) {
		return new n(duration, angle);
	}

	/** the reverse */
	public n j() {
		return new n(duration, -angle);
	}

	public void start(d node) {
		super.start(node);
		from = node.getRotation();
	}

	public void update(float t) {
		target.setRotation(from + angle * t);
	}
}
