// Stand-in for cocos2d-android's CCCallFuncND (obfuscated build: org.cocos2d.actions.e.c): calls
// target.selector(node, data).
package org.cocos2d.actions.e;

import org.cocos2d.actions.base.CCAction;

public class c extends CCAction {
	private final Object owner;
	private final String selector;
	private final Object data;

	private c(Object owner, String selector, Object data) {
		super(0);
		this.owner = owner;
		this.selector = selector;
		this.data = data;
	}

	public static c a(Object target, String selector, Object data) {
		return new c(target, selector, data);
	}

	/** calls now */
	public void h() {
		// Any same-named method of at most two parameters matches; cocos2d wants (Object, Object).
		perform(owner, selector, target, data);
	}

	public void update(float t) {
		h();
	}
}
