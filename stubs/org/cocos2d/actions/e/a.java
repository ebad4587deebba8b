// Stand-in for cocos2d-android's CCCallFunc (obfuscated build: org.cocos2d.actions.e.a): calls target.selector().
package org.cocos2d.actions.e;

import org.cocos2d.actions.base.CCAction;

public class a extends CCAction {
	private final Object owner;
	private final String selector;

	private a(Object owner, String selector) {
		super(0);
		this.owner = owner;
		this.selector = selector;
	}

	public static a a(Object target, String selector) {
		return new a(target, selector);
	}

	public void update(float t) {
		// Also finds non-public methods, which cocos2d's public-only lookup does not.
		perform(owner, selector);
	}
}
