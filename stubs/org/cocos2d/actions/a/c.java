// Stand-in for cocos2d-android's CCRepeatForever (obfuscated build: org.cocos2d.actions.a.c).
package org.cocos2d.actions.a;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.d;

public class c extends CCAction {
	private final CCAction inner;

	private c(CCAction inner) {
		super(0);
		this.inner = inner;
	}

	public static c a(CCAction action) {
		return new c(action);
	}

	public void start(d node) {
		super.start(node);
		inner.start(node);
	}

	public void step(float dt) {
		inner.step(dt);
		if (inner.isDone()) {
			inner.stop();
			// Time past the inner action's end is dropped here; cocos2d carries it into the
			// restart.
			inner.start(target);
		}
	}

	public boolean isDone() {
		return false;
	}
}
