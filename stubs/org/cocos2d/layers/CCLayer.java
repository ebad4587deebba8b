// Stand-in for cocos2d-android's CCLayer: a window-sized node that the director hands keys and touches to when
// enabled; with the build's pause()/resume() hooks and isBusy() (busy when a child layer is).
package org.cocos2d.layers;

import android.view.KeyEvent;
import android.view.MotionEvent;

import org.cocos2d.nodes.b;
import org.cocos2d.nodes.d;

public class CCLayer extends d {
	private boolean touchEnabled;
	private boolean keyEnabled;

	public CCLayer() {
		setAnchorPoint(0.5f, 0.5f);
		setContentSize(b.h().i());
	}

	public void setIsTouchEnabled(boolean enabled) {
		touchEnabled = enabled;
	}

	public boolean isTouchEnabled() {
		return touchEnabled;
	}

	public void setIsKeyEnabled(boolean enabled) {
		keyEnabled = enabled;
	}

	public boolean isKeyEnabled() {
		return keyEnabled;
	}

	/**
	 * Does nothing here; in cocos2d-android it starts or stops accelerometer events for this
	 * layer.
	 */
	public void setIsAccelerometerEnabled(boolean enabled) {
	}

	public void pause() {
	}

	public void resume() {
	}

	public boolean isBusy() {
		for (d child : getChildren()) {
			if (child instanceof CCLayer && ((CCLayer) child).isBusy()) {
				return true;
			}
		}
		return false;
	}

	public boolean ccTouchesBegan(MotionEvent event) {
		return false;
	}

	public boolean ccTouchesMoved(MotionEvent event) {
		return false;
	}

	public boolean ccTouchesEnded(MotionEvent event) {
		return false;
	}

	public boolean ccKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	public boolean ccKeyUp(int keyCode, KeyEvent event) {
		return false;
	}
}
