// Stand-in for cocos2d-android's CCDirector (obfuscated build: org.cocos2d.nodes.b): runs one scene and ticks the
// scheduler and the actions on the main looper at its animation interval; pauses and resumes; hands key events to
// key-enabled layers and touches to touch-enabled layers, topmost first. Draws nothing.
package org.cocos2d.nodes;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.actions.h;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.types.e;

public class b {
	/** the activity the director's view lives in */
	public static Activity a_3;
	/** the GL context; there is none here */
	public static GL10 b;

	private static b director;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<CCAction> actions = new CopyOnWriteArrayList<CCAction>();
	private final List<Timer> timers = new CopyOnWriteArrayList<Timer>();
	private View view;
	private CCScene scene;
	private float interval = 1 / 60f;
	private boolean paused;
	private boolean ticking;
	private long last;

	private static class Timer {
		d node;
		String selector;
		h callback;
		float interval;
		float elapsed;
	}

	/**
	 * Each tick is posted to the main looper with postDelayed and only runs timers and actions,
	 * whereas cocos2d-android's director steps its scheduler and draws the scene from the GL
	 * renderer's frame callback on the GL thread.
	 */
	private final Runnable tick = new Runnable() {
		public void run() {
			long now = SystemClock.uptimeMillis();
			float dt = (now - last) / 1000f;
			last = now;
			if (!paused) {
				step(dt);
			}
			if (ticking) {
				handler.postDelayed(this, (long) (interval * 1000));
			}
		}
	};

	public static synchronized b h() {
		if (director == null) {
			director = new b();
		}
		return director;
	}

	public static Activity b() {
		return a_3;
	}

	/** attaches the view that shows the stage */
	public void a(View glView) {
		view = glView;
		a_3 = (Activity) glView.getContext();
	}

	/** sets the animation interval in seconds */
	public void a(float seconds) {
		interval = seconds;
	}

	public void a(boolean flag) {
	}

	/**
	 * The orientation is dropped here, while cocos2d-android's director applies the requested
	 * device orientation.
	 */
	public void b(int orientation) {
	}

	/**
	 * The flag is ignored, so no frame-rate counter appears, unlike cocos2d-android's director,
	 * which draws one when it is set.
	 */
	public void b(boolean displayFps) {
	}

	public void c(boolean flag) {
	}

	public void a(CCScene newScene) {
		scene = newScene;
		scene.onEnter();
		ticking = true;
		last = SystemClock.uptimeMillis();
		handler.removeCallbacks(tick);
		handler.postDelayed(tick, (long) (interval * 1000));
	}

	/** the running scene */
	public CCScene g() {
		return scene;
	}

	/** the running scene */
	public CCScene f() {
		return scene;
	}

	/** the window size */
	public e i() {
		if (view != null && view.getWidth() > 0) {
			return e.a(view.getWidth(), view.getHeight());
		}
		DisplayMetrics dm = a_3.getResources().getDisplayMetrics();
		return e.a(dm.widthPixels, dm.heightPixels);
	}

	/** the window size */
	public e j() {
		return i();
	}

	public boolean d() {
		return paused;
	}

	/** converts a view point (y down) to a stage point (y up) */
	public org.cocos2d.types.d a(org.cocos2d.types.d p) {
		// Only y is flipped against the window height; cocos2d-android's conversion also takes the
		// device orientation into account.
		return org.cocos2d.types.d.c(p.a, i().b - p.b);
	}

	/** ends the director */
	public void m() {
		ticking = false;
		handler.removeCallbacks(tick);
		if (scene != null) {
			scene.onExit();
		}
		scene = null;
		actions.clear();
		timers.clear();
	}

	/** pauses */
	public void n() {
		if (paused) {
			return;
		}
		paused = true;
		if (scene != null) {
			scene.Pause();
		}
	}

	/** resumes */
	public void o() {
		if (!paused) {
			return;
		}
		paused = false;
		last = SystemClock.uptimeMillis();
		if (scene != null) {
			scene.Resume();
		}
	}

	/** hands a key event to the key-enabled layers, topmost first */
	public boolean a(KeyEvent event) {
		for (CCLayer layer : layers(true)) {
			boolean handled = event.getAction() == KeyEvent.ACTION_UP
					? layer.ccKeyUp(event.getKeyCode(), event)
					: layer.ccKeyDown(event.getKeyCode(), event);
			if (handled) {
				return true;
			}
		}
		return false;
	}

	/** hands a touch to the touch-enabled layers, topmost first */
	public boolean touch(MotionEvent event) {
		for (CCLayer layer : layers(false)) {
			boolean handled;
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				handled = layer.ccTouchesBegan(event);
			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				handled = layer.ccTouchesMoved(event);
			} else {
				handled = layer.ccTouchesEnded(event);
			}
			if (handled) {
				return true;
			}
		}
		return false;
	}

	private List<CCLayer> layers(boolean keys) {
		List<CCLayer> out = new ArrayList<CCLayer>();
		if (scene != null) {
			collect(scene, keys, out);
		}
		return out;
	}

	private void collect(d node, boolean keys, List<CCLayer> out) {
		List<d> children = node.getChildren();
		for (int n = children.size() - 1; n >= 0; n--) {
			collect(children.get(n), keys, out);
		}
		if (node instanceof CCLayer && node.isRunning()
				&& (keys ? ((CCLayer) node).isKeyEnabled() : ((CCLayer) node).isTouchEnabled())) {
			out.add((CCLayer) node);
		}
	}

	private void step(float dt) {
		for (Timer t : timers) {
			if (t.node.isRunning() && timers.contains(t)) {
				t.elapsed += dt;
				if (t.elapsed >= t.interval) {
					float passed = t.elapsed;
					t.elapsed = 0;
					if (t.callback != null) {
						t.callback.update(passed);
					} else {
						CCAction.perform(t.node, t.selector, passed);
					}
				}
			}
		}
		for (CCAction action : actions) {
			if (action.getTarget().isRunning() && actions.contains(action)) {
				action.step(dt);
				if (action.isDone()) {
					actions.remove(action);
				}
			}
		}
	}

	void addAction(CCAction action) {
		if (!actions.contains(action)) {
			actions.add(action);
		}
	}

	void removeActions(d node, Integer tag) {
		for (CCAction action : actions) {
			if (action.getTarget() == node && (tag == null || action.getTag() == tag)) {
				actions.remove(action);
			}
		}
	}

	CCAction getAction(d node, int tag) {
		for (CCAction action : actions) {
			if (action.getTarget() == node && action.getTag() == tag) {
				return action;
			}
		}
		return null;
	}

	void schedule(d node, String selector, h callback, float interval) {
		unschedule(node, selector != null ? selector : callback);
		Timer t = new Timer();
		t.node = node;
		t.selector = selector;
		t.callback = callback;
		t.interval = interval;
		timers.add(t);
	}

	void unschedule(d node, Object selectorOrCallback) {
		for (Timer t : timers) {
			if (t.node == node && (selectorOrCallback.equals(t.selector) || selectorOrCallback == t.callback)) {
				timers.remove(t);
			}
		}
	}

	void unscheduleAll(d node) {
		for (Timer t : timers) {
			if (t.node == node) {
				timers.remove(t);
			}
		}
	}
}
