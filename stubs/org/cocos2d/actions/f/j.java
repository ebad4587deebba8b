// Stand-in for cocos2d-android's CCMoveTo (obfuscated build: org.cocos2d.actions.f.j).
package org.cocos2d.actions.f;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.types.d;

public class j extends CCAction {
	private final d to;
	private d from;

	private j(float duration, d to) {
		super(duration);
		this.to = to;
	}

	public static j b(float duration, d position) {
		return new j(duration, position);
	}

	public void start(org.cocos2d.nodes.d node) {
		super.start(node);
		from = node.getPosition();
	}

	public void update(float t) {
		target.setPosition(from.a + (to.a - from.a) * t, from.b + (to.b - from.b) * t);
	}
}
