// Stand-in for cocos2d-android's CCSequence (obfuscated build: org.cocos2d.actions.f.r): its actions one after the
// other.
package org.cocos2d.actions.f;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.d;

public class r extends CCAction {
	private final CCAction[] actions;
	private int current;
	private float currentStart;

	private r(CCAction[] actions) {
		super(total(actions));
		this.actions = actions;
	}

	private static float total(CCAction[] actions) {
		float sum = 0;
		for (CCAction a : actions) {
			sum += a.getDuration();
		}
		return sum;
	}

	public static r a(CCAction... actions) {
		return new r(actions);
	}

	public void start(d node) {
		super.start(node);
		current = -1;
		currentStart = 0;
	}

	public void update(float t) {
		float time = t * duration;
		while (current < actions.length) {
			if (current >= 0) {
				CCAction a = actions[current];
				float local = a.getDuration() > 0 ? (time - currentStart) / a.getDuration() : 1;
				if (local < 1) {
					a.update(local);
					return;
				}
				a.update(1);
				a.stop();
				currentStart += a.getDuration();
			}
			current++;
			if (current < actions.length) {
				actions[current].start(target);
			}
		}
	}
}
