// Stand-in for cocos2d-android's UpdateCallback (obfuscated build: org.cocos2d.actions.h).
package org.cocos2d.actions;

public interface h {
	void update(float dt);
}
