// Stand-in for cocos2d-android's CCBlink (obfuscated build: org.cocos2d.actions.f.b).
package org.cocos2d.actions.f;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.d;

public class b extends CCAction {
	private final int blinks;
	private boolean wasVisible;

	private b(float duration, int blinks) {
		super(duration);
		this.blinks = blinks;
	}

	public static b a(float duration, int blinks) {
		return new b(duration, blinks);
	}

	public void start(d node) {
		super.start(node);
		wasVisible = node.getVisible();
	}

	public void update(float t) {
		float slice = 1f / blinks;
		target.setVisible(t % slice > slice / 2);
	}

	public void stop() {
		target.setVisible(wasVisible);
	}
}
