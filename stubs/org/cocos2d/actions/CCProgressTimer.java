// Stand-in for cocos2d-android's CCProgressTimer: a sprite with a percentage (not drawn).
package org.cocos2d.actions;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.f;

public class CCProgressTimer extends CCSprite {
	private float percentage;
	private int type;

	private CCProgressTimer(f texture) {
		super(texture);
	}

	public static CCProgressTimer progress(f texture) {
		return new CCProgressTimer(texture);
	}

	public void setPercentage(float percentage) {
		this.percentage = percentage;
	}

	public void setType(int type) {
		this.type = type;
	}
}
