// Stand-in for cocos2d-android's CCScaleBy (obfuscated build: org.cocos2d.actions.f.p).
package org.cocos2d.actions.f;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.d;

public class p extends CCAction {
	private final float by;
	private float fromX;
	private float fromY;

	private p(float duration, float by) {
		super(duration);
		this.by = by;
	}

	public static p a(float duration, float scale) {
		return new p(duration, scale);
	}

	/** the reverse */
	public p j() {
		return new p(duration, 1 / by);
	}

	public void start(d node) {
		super.start(node);
		fromX = node.getScaleX();
		fromY = node.getScaleY();
	}

	public void update(float t) {
		target.setScaleX(fromX + (fromX * by - fromX) * t);
		target.setScaleY(fromY + (fromY * by - fromY) * t);
	}
}
