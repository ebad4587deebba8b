// Stand-in for the coloured layer of the cocos2d-android build the app uses: a layer of a given size with a
// background sprite, placing children at fractions of its size.
package org.cocos2d.layers;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.b;
import org.cocos2d.nodes.d;
import org.cocos2d.opengl.f;
import org.cocos2d.types.e;
import org.cocos2d.types.i;

public class CCViewLayer extends CCColorLayer {
	protected CCSprite bkSprite_;

	public CCViewLayer(i color) {
		this(color, b.h().i().a, b.h().i().b);
	}

	public CCViewLayer(i color, float width, float height) {
		super(color);
		setContentSize(e.a(width, height));
	}

	public float getWidth() {
		return getContentSize().a;
	}

	public float getHeight() {
		return getContentSize().b;
	}

	public void setBackground(f texture) {
		bkSprite_ = new CCSprite(texture);
		bkSprite_.setPosition(getWidth() / 2, getHeight() / 2);
		bkSprite_.setTextureRect(e.a(getWidth(), getHeight()));
		addChild(bkSprite_, -1);
	}

	/** adds child at (fx, fy) times this layer's size */
	public void addChild(d child, int z, int tag, float fx, float fy) {
		child.setPosition(fx * getWidth(), fy * getHeight());
		addChild(child, z, tag);
	}

	/** adds child at (fx, fy) times this layer's size */
	public void addChild(d child, float fx, float fy) {
		child.setPosition(fx * getWidth(), fy * getHeight());
		addChild(child);
	}
}
