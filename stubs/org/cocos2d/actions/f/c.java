// Stand-in for cocos2d-android's CCDelayTime (obfuscated build: org.cocos2d.actions.f.c).
package org.cocos2d.actions.f;

import org.cocos2d.actions.base.CCAction;

public class c extends CCAction {
	private c(float duration) {
		super(duration);
	}

	public static c d(float duration) {
		return new c(duration);
	}
}
