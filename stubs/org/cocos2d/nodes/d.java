// Stand-in for cocos2d-android's CCNode (obfuscated build: org.cocos2d.nodes.d): a node tree with tag, z-order,
// position, anchor, scale, rotation, visibility and content size; its actions and schedules run on the director's
// clock while it is in the running scene. Draws nothing.
package org.cocos2d.nodes;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.actions.h;
import org.cocos2d.types.e;

/**
 * Position, anchor, scale, rotation and visibility are only stored, while cocos2d-android's node
 * also builds a node-to-parent transform from them and visits its children to draw them.
 */
public class d {
	private final List<d> children = new CopyOnWriteArrayList<d>();
	private d parent;
	private int tag = -1;
	private int zOrder;
	private boolean visible = true;
	private boolean running;
	private org.cocos2d.types.d position = org.cocos2d.types.d.b();
	private org.cocos2d.types.d anchor = org.cocos2d.types.d.b();
	private e contentSize = e.a();
	private float scaleX = 1;
	private float scaleY = 1;
	private float rotation;

	public void addChild(d child) {
		addChild(child, child.zOrder, child.tag);
	}

	public void addChild(d child, int z) {
		addChild(child, z, child.tag);
	}

	public void addChild(d child, int z, int tag) {
		child.zOrder = z;
		child.tag = tag;
		child.parent = this;
		synchronized (children) {
			int at = children.size();
			while (at > 0 && children.get(at - 1).zOrder > z) {
				at--;
			}
			children.add(at, child);
		}
		if (running) {
			child.onEnter();
		}
	}

	public void removeChild(d child, boolean cleanup) {
		if (child == null || !children.remove(child)) {
			return;
		}
		if (child.running) {
			child.onExit();
		}
		if (cleanup) {
			child.cleanup();
		}
		child.parent = null;
	}

	public void removeChildByTag(int tag, boolean cleanup) {
		removeChild(getChildByTag(tag), cleanup);
	}

	public void removeAllChildren(boolean cleanup) {
		for (d child : children) {
			removeChild(child, cleanup);
		}
	}

	public void removeSelf() {
		if (parent != null) {
			parent.removeChild(this, true);
		}
	}

	private void cleanup() {
		stopAllActions();
		b.h().unscheduleAll(this);
		for (d child : children) {
			child.cleanup();
		}
	}

	public d getChildByTag(int tag) {
		for (d child : children) {
			if (child.tag == tag) {
				return child;
			}
		}
		return null;
	}

	public List<d> getChildren() {
		return children;
	}

	public d getParent() {
		return parent;
	}

	public int getTag() {
		return tag;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean getVisible() {
		return visible;
	}

	public void setPosition(float x, float y) {
		position = org.cocos2d.types.d.c(x, y);
	}

	public void setPosition(org.cocos2d.types.d p) {
		setPosition(p.a, p.b);
	}

	public org.cocos2d.types.d getPosition() {
		return org.cocos2d.types.d.c(position.a, position.b);
	}

	public void setAnchorPoint(float x, float y) {
		anchor = org.cocos2d.types.d.c(x, y);
	}

	public void setAnchorPoint(org.cocos2d.types.d p) {
		setAnchorPoint(p.a, p.b);
	}

	public org.cocos2d.types.d getAnchorPoint() {
		return org.cocos2d.types.d.c(anchor.a, anchor.b);
	}

	public void setScale(float s) {
		scaleX = s;
		scaleY = s;
	}

	public void setScaleX(float s) {
		scaleX = s;
	}

	public float getScaleX() {
		return scaleX;
	}

	public void setScaleY(float s) {
		scaleY = s;
	}

	public float getScaleY() {
		return scaleY;
	}

	public void setRotation(float r) {
		rotation = r;
	}

	public float getRotation() {
		return rotation;
	}

	public void setContentSize(e size) {
		contentSize = e.a(size.a, size.b);
	}

	public e getContentSize() {
		return e.a(contentSize.a, contentSize.b);
	}

	public CCAction runAction(CCAction action) {
		action.start(this);
		b.h().addAction(action);
		return action;
	}

	public void stopAllActions() {
		b.h().removeActions(this, null);
	}

	public void stopAction(int tag) {
		b.h().removeActions(this, tag);
	}

	public CCAction getAction(int tag) {
		return b.h().getAction(this, tag);
	}

	public void schedule(String selector, float interval) {
		b.h().schedule(this, selector, null, interval);
	}

	public void unschedule(String selector) {
		b.h().unschedule(this, selector);
	}

	public void schedule(h callback, float interval) {
		b.h().schedule(this, null, callback, interval);
	}

	public void unschedule(h callback) {
		b.h().unschedule(this, callback);
	}

	public boolean isRunning() {
		return running;
	}

	public void onEnter() {
		running = true;
		for (d child : children) {
			child.onEnter();
		}
	}

	public void onExit() {
		for (d child : children) {
			child.onExit();
		}
		running = false;
	}

	public void draw(GL10 gl) {
	}
}
