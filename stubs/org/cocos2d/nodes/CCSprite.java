// Stand-in for cocos2d-android's CCSprite: a node showing a texture (its content size), or a frame.
package org.cocos2d.nodes;

import org.cocos2d.opengl.f;
import org.cocos2d.types.e;
import org.cocos2d.types.h;

public class CCSprite extends d {
	private f texture;
	private i frame;
	private int opacity = 255;
	private h color = new h(255, 255, 255);

	public CCSprite() {
		setAnchorPoint(0.5f, 0.5f);
	}

	public CCSprite(f texture) {
		this();
		setTextTexture(texture);
	}

	public CCSprite(String path) {
		this(k.a().a(path));
	}

	public static CCSprite sprite(f texture) {
		return new CCSprite(texture);
	}

	public void setTexture(f texture) {
		this.texture = texture;
	}

	public f getTexture() {
		return texture;
	}

	/** sets the texture and takes its size */
	public void setTextTexture(f texture) {
		this.texture = texture;
		if (texture != null) {
			setContentSize(texture.j());
		}
	}

	public void setTextureRect(e size) {
		setContentSize(size);
	}

	public boolean isFrameDisplayed(i frame) {
		return this.frame == frame;
	}

	public void setDisplayFrame(i frame) {
		this.frame = frame;
		// Takes the whole texture's size; cocos2d uses the frame's rectangle and offset instead.
		setTextTexture(frame.texture);
	}

	public i displayedFrame() {
		return frame;
	}

	public void setOpacity(int opacity) {
		this.opacity = opacity;
	}

	public void setColor(h color) {
		this.color = color;
	}
}
