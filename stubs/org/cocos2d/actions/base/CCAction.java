// Stand-in for cocos2d-android's CCAction: an action of a duration run on a node by the director's clock; at each
// step it is told how far it has come (0..1); instant actions have no duration.
package org.cocos2d.actions.base;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.cocos2d.nodes.d;

public class CCAction {
	protected d target;
	protected float duration;
	protected float elapsed;
	private int tag = -1;

	protected CCAction(float duration) {
		this.duration = duration;
	}

	/** sets the tag */
	public void a(int tag) {
		this.tag = tag;
	}

	public int getTag() {
		return tag;
	}

	public d getTarget() {
		return target;
	}

	public float getDuration() {
		return duration;
	}

	public void start(d node) {
		target = node;
		elapsed = 0;
	}

	public void step(float dt) {
		elapsed += dt;
		update(duration > 0 ? Math.min(1, elapsed / duration) : 1);
	}

	public boolean isDone() {
		return elapsed >= duration;
	}

	/** t: 0 at the start, 1 at the end */
	public void update(float t) {
	}

	public void stop() {
	}

	/** calls the method named selector of target, with as many of args as it takes (the most it can) */
	public static void perform(Object target, String selector, Object... args) {
		Method best = null;
		for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
			for (Method m : c.getDeclaredMethods()) {
				int n = m.getParameterTypes().length;
				if (m.getName().equals(selector) && n <= args.length
						&& (best == null || n > best.getParameterTypes().length)) {
					best = m;
				}
			}
		}
		if (best == null) {
			throw new RuntimeException("no method " + selector + " in " + target.getClass().getName());
		}
		Object[] used = new Object[best.getParameterTypes().length];
		System.arraycopy(args, 0, used, 0, used.length);
		try {
			best.setAccessible(true);
			best.invoke(target, used);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(selector, e.getCause());
		} catch (IllegalAccessException e) {
			throw new RuntimeException(selector, e);
		}
	}
}
