// Stand-in for cocos2d-android's CCSpawn (obfuscated build: org.cocos2d.actions.f.s): its actions at the same time.
package org.cocos2d.actions.f;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.d;

public class s extends CCAction {
	private final CCAction[] actions;
	private boolean[] ended;

	private s(CCAction[] actions) {
		super(longest(actions));
		this.actions = actions;
	}

	private static float longest(CCAction[] actions) {
		float max = 0;
		for (CCAction a : actions) {
			max = Math.max(max, a.getDuration());
		}
		return max;
	}

	public static s a(CCAction... actions) {
		return new s(actions);
	}

	public void start(d node) {
		super.start(node);
		ended = new boolean[actions.length];
		for (CCAction a : actions) {
			a.start(node);
		}
	}

	public void update(float t) {
		for (int n = 0; n < actions.length; n++) {
			if (!ended[n]) {
				float d = actions[n].getDuration();
				float local = d > 0 ? Math.min(1, t * duration / d) : 1;
				actions[n].update(local);
				if (local >= 1) {
					ended[n] = true;
					actions[n].stop();
				}
			}
		}
	}
}
