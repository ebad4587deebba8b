// Stand-in for cocos2d-android's CCRepeat: its action a number of times.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.d;

public class CCRepeat extends CCAction {
	private final CCAction inner;
	private final int times;
	private int done;

	private CCRepeat(CCAction inner, int times) {
		super(inner.getDuration() * times);
		this.inner = inner;
		this.times = times;
	}

	public static CCRepeat a(CCAction action, int times) {
		return new CCRepeat(action, times);
	}

	public void start(d node) {
		super.start(node);
		done = 0;
		inner.start(node);
	}

	public void update(float t) {
		float time = t * duration;
		while (done < times) {
			float local = inner.getDuration() > 0 ? (time - done * inner.getDuration()) / inner.getDuration() : 1;
			if (local < 1) {
				inner.update(local);
				return;
			}
			inner.update(1);
			inner.stop();
			done++;
			if (done < times) {
				inner.start(target);
			}
		}
	}
}
