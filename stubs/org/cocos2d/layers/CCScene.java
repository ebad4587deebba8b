// Stand-in for cocos2d-android's CCScene, with the build's Pause()/Resume() hooks that the director calls when it
// pauses and resumes.
package org.cocos2d.layers;

import org.cocos2d.nodes.d;

public class CCScene extends d {
	public void Pause() {
	}

	public void Resume() {
	}
}
