// Stand-in for cocos2d-android's CCJumpBy (obfuscated build: org.cocos2d.actions.f.h).
package org.cocos2d.actions.f;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.types.d;

public class h extends CCAction {
	private final d delta;
	private final float height;
	private final int jumps;
	private d from;

	private h(float duration, d delta, float height, int jumps) {
		super(duration);
		this.delta = delta;
		this.height = height;
		this.jumps = jumps;
	}

	public static h a(float duration, d delta, float height, int jumps) {
		return new h(duration, delta, height, jumps);
	}

	public void start(org.cocos2d.nodes.d node) {
		super.start(node);
		from = node.getPosition();
	}

	public void update(float t) {
		float frac = (t * jumps) % 1f;
		float y = height * 4 * frac * (1 - frac) + delta.b * t;
		target.setPosition(from.a + delta.a * t, from.b + y);
	}
}
