// Stand-in for cocos2d-android's CCSpriteFrame (obfuscated build: org.cocos2d.nodes.i): a frame's texture.
package org.cocos2d.nodes;

import org.cocos2d.opengl.f;

public class i {
	/**
	 * Unlike cocos2d's frame, only the texture is kept.
	 */
	f texture;

	public i() {
	}

	i(f texture) {
		this.texture = texture;
	}
}
