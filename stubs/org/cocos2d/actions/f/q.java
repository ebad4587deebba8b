// Stand-in for cocos2d-android's CCScaleTo (obfuscated build: org.cocos2d.actions.f.q).
package org.cocos2d.actions.f;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.d;

public class q extends CCAction {
	private final float to;
	private float fromX;
	private float fromY;

	private q(float duration, float to) {
		super(duration);
		this.to = to;
	}

	public static q b(float duration, float scale) {
		return new q(duration, scale);
	}

	public void start(d node) {
		super.start(node);
		fromX = node.getScaleX();
		fromY = node.getScaleY();
	}

	public void update(float t) {
		target.setScaleX(fromX + (to - fromX) * t);
		target.setScaleY(fromY + (to - fromY) * t);
	}
}
