// Stand-in for cocos2d-android's CCAnimation (obfuscated build: org.cocos2d.nodes.a): a named list of frames.
package org.cocos2d.nodes;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.types.CGRect;

public class a {
	private final String name;
	private final List<i> frames = new ArrayList<i>();

	public a(String name) {
		this.name = name;
	}

	public static a animation(String name) {
		return new a(name);
	}

	public void addFrame(i frame) {
		frames.add(frame);
	}

	/** adds the asset image at path as a frame */
	public void addFrame(String path, int densityOption, CGRect rect, boolean cache) {
		frames.add(new i(k.a().a(path, densityOption)));
	}

	public List<i> frames() {
		return frames;
	}
}
