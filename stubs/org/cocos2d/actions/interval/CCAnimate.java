// Stand-in for cocos2d-android's CCAnimate: shows an animation's frames on a sprite, evenly over its duration.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.d;
import org.cocos2d.nodes.i;

public class CCAnimate extends CCAction {
	private final org.cocos2d.nodes.a animation;
	private final boolean restore;
	private i original;

	private CCAnimate(float duration, org.cocos2d.nodes.a animation, boolean restore) {
		super(duration);
		this.animation = animation;
		this.restore = restore;
	}

	public static CCAnimate a(float duration, org.cocos2d.nodes.a animation, boolean restoreOriginalFrame) {
		return new CCAnimate(duration, animation, restoreOriginalFrame);
	}

	public void start(d node) {
		super.start(node);
		original = ((CCSprite) node).displayedFrame();
	}

	public void update(float t) {
		int count = animation.frames().size();
		if (count == 0) {
			return;
		}
		i frame = animation.frames().get(Math.min(count - 1, (int) (t * count)));
		CCSprite sprite = (CCSprite) target;
		if (!sprite.isFrameDisplayed(frame)) {
			sprite.setDisplayFrame(frame);
		}
	}

	public void stop() {
		if (restore && original != null) {
			((CCSprite) target).setDisplayFrame(original);
		}
	}
}
