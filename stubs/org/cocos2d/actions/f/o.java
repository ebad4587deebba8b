// Stand-in for cocos2d-android's CCRotateTo (obfuscated build: org.cocos2d.actions.f.o).
package org.cocos2d.actions.f;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.d;

public class o extends CCAction {
	private final float angle;
	private float from;

	private o(float duration, float angle) {
		super(duration);
		this.angle = angle;
	}

	public static o a(float duration, float angle) {
		return new o(duration, angle);
	}

	public void start(d node) {
		super.start(node);
		from = node.getRotation();
	}

	public void update(float t) {
		// No shortest-way wrap as in cocos2d: 350 to 10 turns -340 here, +20 there.
		target.setRotation(from + (angle - from) * t);
	}
}
