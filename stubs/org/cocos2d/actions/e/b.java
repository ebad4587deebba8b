// Stand-in for cocos2d-android's CCCallFuncN (obfuscated build: org.cocos2d.actions.e.b): calls
// target.selector(node).
package org.cocos2d.actions.e;

import org.cocos2d.actions.base.CCAction;

public class b extends CCAction {
	private final Object owner;
	private final String selector;

	private b(Object owner, String selector) {
		super(0);
		this.owner = owner;
		this.selector = selector;
	}

	public static b b(Object target, String selector) {
		return new b(target, selector);
	}

	public void update(float t) {
		// Also matches a no-argument method; cocos2d wants one Object parameter.
		perform(owner, selector, target);
	}
}
