/*
 * Top touch layer of the game scene that turns raw touches into a click, double-click or drawn
 * stroke, and hosts the speech bubbles, screenshot and knowledge buttons and the finger-trail
 * particles. The three ccTouches overrides pass each event to OnTouchEvent only while isHandEnable
 * allows it, which fills mPoints and mDrawPoints and drives particleMove. When the finger lifts,
 * the event is relabelled and passed to sendAction, which runs ActionCallBack after a short delay
 * to clear both point lists. The popText overloads and the show/hide methods choose between the
 * left and right TextPopup and the lazily built menus.
 */
package com.iflytek.hipanda.game.view;

import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;

import com.iflytek.hipanda.game.data.ResultItem;
import com.iflytek.hipanda.game.flash.FlashShapeInfo;
import com.iflytek.hipanda.subject.score.MatchView;
import com.iflytek.hipanda.util.common.EventLogger;
import com.iflytek.hipanda.util.common.RandomUtil;
import com.iflytek.hipanda.util.common.ScreenScale;
import com.iflytek.television.hipanda.PandaMain;
import com.iflytek.television.hipanda.R;

import java.util.ArrayList;

import org.cocos2d.actions.f.r;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.b;
import org.cocos2d.nodes.k;
import org.cocos2d.opengl.f;
import org.cocos2d.types.d;
import org.cocos2d.types.e;
import org.cocos2d.types.i;

/**
 * LayerTouch 作为最上层的触屏接收手势的Layer
 * 
 */

public class LayerTouch extends CCLayer {
	/**
	 * Step length, before screen scaling, between interpolated trail points; addStep moves exactly
	 * this far in horizontal plus vertical distance.
	 */
	public static final float MOV_INTERVAL = 13.0f; // 13个像素存一个点
	/**
	 * The three gesture codes equal MotionEvent.ACTION_DOWN, ACTION_UP and ACTION_MOVE (0, 1, 2),
	 * so sendAction's down/up test treats click and double-click as immediate and a move as
	 * delayed.
	 */
	public static final int ACTION_CLICK = 0; // 单击
	public static final int ACTION_DBCLICK = 1; // 双击
	public static final int ACTION_MOVE = 2; // 移动

	public static final int TAG_BTN_SHOT = 1;
	public static final int TAG_BTN_TEACH = 2;

	public static final int MSG_POP_TEXT = 3;
	public static final int MSG_POP_FADEOUT = 6;

	// 右边的气泡
	private TextPopup mRightTextPop = null;
	// 左边的气泡
	private TextPopup mLeftTextPop = null;
	/**
	 * One-shot flag: setBtnTeachVisible arms it and showBtnTeach consumes it.
	 */
	private boolean needTeach = false;// 是否需要显示查看知识片段
	private ParticlePath mParticlePath;
	private ParticleEmission mParticleEmiss;
	private CCMenu mShotMenu;// 截屏按钮
	private CCMenu mTeachMenu;// 知识片段按钮

	private CCSprite mShotSprite;// 屏幕模拟的闪烁
	private CCSprite mCameraSprite;// 照相机Sprite

	/**
	 * Current notify hint sprite, or null once clearNotifyClick has removed it.
	 */
	private CCSprite mNotifySprite;
	/**
	 * Indexed by the theme argument of showNotifyClick, so valid themes are 0 to 4.
	 */
	private String[] notifyImage = { "buttons_img/calendar_notify.png",
			"buttons_img/window_notify.png", "buttons_img/bed_notify.png",
			"buttons_img/playPause_notify.png",
			"buttons_img/poetryText_notify.png" };

	/**
	 * Raw stroke points; each finished stroke gets a (-1,-1) marker appended on release.
	 */
	private ArrayList<d> mPoints = new ArrayList<d>();// 记录手势滑动的 点 ,将此传递给so,用于出手写什么 0,0点加上
	/**
	 * Trail points, including interpolated ones, used only to space the particle effect.
	 */
	private ArrayList<d> mDrawPoints = new ArrayList<d>(); // 记录滑动时画出的点

	private Rect touchRect = null;// 有效触摸区域

	public LayerTouch() {
		super();
		// Covers the whole screen, so every on-screen touch counts.
		touchRect = new Rect(0, 0, ScreenScale.screenWidth, ScreenScale.screenHeight);
		// Touch input starts disabled here.
		setIsTouchEnabled(false);
		e size = b.h().i();

		mLeftTextPop = new TextPopup(true, 0.0f, 1.0f);
		// The left bubble sits scale(60) in from the left and scale(94) below size.b.
		mLeftTextPop.setPosition(ScreenScale.scale(60),
				size.b - ScreenScale.scale(94));

		mRightTextPop = new TextPopup(false, 0.5f, 1.0f);
		mRightTextPop.setPosition(
				(size.a / 2) - 0.2f, size.b - ScreenScale.scale(94));

		// Empty until showBtnTeach first adds the tagged button.
		mTeachMenu = new CCMenu(new i(0, 0, 0, 0));
		mTeachMenu.setVisible(false);

		f pathTexture = k.a()
				.a("layoutres/handpath.png");
		mParticlePath = ParticlePath.node();
		mParticlePath.setTexture(pathTexture);
		mParticlePath.setEmissionOpen(false);
		mParticlePath.setRendererOpen(true);
		mParticlePath.setStartSize(ScreenScale.scale(25));
		mParticlePath.setEndSize(ScreenScale.scale(0));

		f texture = k.a()
				.a("layoutres/handstar.png",
						ScreenScale.textureOption(240));
		mParticleEmiss = ParticleEmission.node();
		mParticleEmiss.setTexture(texture);
		mParticleEmiss.setEmissionOpen(false);
		mParticleEmiss.setRendererOpen(true);
		mParticleEmiss
				.setStartSize((float) (texture.e() * 1.4));

		addChild(mLeftTextPop);
		addChild(mRightTextPop);
		addChild(mTeachMenu);
		addChild(mParticlePath);
		addChild(mParticleEmiss);
	}

	/**
	 * Time of the last single click, or 0 right after a double-click so a third tap starts over.
	 */
	private long lastDownTime = 0;

	private void OnTouchEvent(android.view.MotionEvent event) {
		com.iflytek.msc.d.f.a("ontouch", "ontouch-listener");
		if (event.getAction() == android.view.MotionEvent.ACTION_DOWN) {// 按下
			if (touchRect.contains((int) event.getX(), (int) event.getY())) {// 是否在有效范围内
				mPoints.add(d.a(event.getX(), event.getY()));// 加点
				mDrawPoints.add(d.a(event.getX(), event.getY()));
			}
		} else if (event.getAction() == android.view.MotionEvent.ACTION_MOVE) {// 移动
			if (touchRect.contains((int) event.getX(), (int) event.getY())) {// 是否在有效范围内
				// Cancels a pending ActionCallBack, so a new stroke begun within its delay is
				// added to the same point list rather than cleared.
				stopAllActions();

				d newP = d.a(event.getX(), event.getY());

				// A move with no earlier recorded point adds the point without drawing a trail.
				if (mPoints.size() > 0) {
					if (mDrawPoints.size() > 0) {// 已有画出的点时补齐间隔

						d lastP = mDrawPoints.get(mDrawPoints.size() - 1);
						// A jump of scale(234) or more is drawn as a fresh start, with no filler
						// points.
						if (abs(newP, lastP) >= ScreenScale
								.scale(234.0f)) {// 间距太大，当作重新画一条线处理
							mDrawPoints.add(newP);
							particleMove(newP.a, newP.b);
						} else {// 画间隔线
							// Fills the gap in fixed steps: from (0,0) to (30,10) with scale 1,
							// the distance is 40, so points land at distances 13, 26 and 39 and
							// the loop stops with 1 left.
							while (abs(newP, lastP) >= ScreenScale
									.scale(MOV_INTERVAL)) {
								lastP = addStep(lastP, newP);
								mDrawPoints.add(lastP);

								particleMove(lastP.a, lastP.b);
							}
						}
					} else {
						mDrawPoints.add(newP);
						particleMove(newP.a, newP.b);
					}
				}
				mPoints.add(newP);// 加点
			}
		} else if (event.getAction() == android.view.MotionEvent.ACTION_UP) { // 放手
			com.iflytek.msc.d.f.a("ontouch", "ontouch-listener--3");
			if (mPoints.size() > 0) {
				d lastP = mPoints.get(mPoints.size() - 1);
				// Adds the stroke separator only once, and not after a point with a zero
				// coordinate.
				if ((lastP.a > 0) && (lastP.b > 0)) {
					mPoints.add(d.a(-1, -1));
				}
			}
			int pointsNumber = 12;

			// A gesture counts as a stroke if it has more than 12 points or spans more than 40
			// between the first point and the second-to-last one, which skips the separator just
			// added.
			if (mPoints.size() > pointsNumber ||
					(mPoints.size() > 2 
							&& abs(mPoints.get(0), mPoints.get(mPoints.size()-2)) > 40)) {
				stopAllActions();
				// Relabelled as ACTION_MOVE so sendAction waits 0.2 seconds, giving room for
				// another stroke.
				event.setAction(ACTION_MOVE);
				sendAction(event);
			} else {
				mPoints.clear();

				mDrawPoints.clear();
				removeAllparticle();

				// Two short taps within 200 ms make a double-click; lastDownTime is set only by a
				// single click.
				long dx = System.currentTimeMillis() - lastDownTime;
				com.iflytek.msc.d.f.a("DoubleClick dx time = " + dx);
				if (dx < 200) {
					stopAllActions();
					lastDownTime = 0;
					event.setAction(ACTION_DBCLICK);
					sendAction(event);
				} else {
					stopAllActions();
					lastDownTime = System.currentTimeMillis();
					event.setAction(ACTION_CLICK);
					sendAction(event);
				}
			}
		}
	}

	// 初始化截图按钮
	private void initShotButton() {
		e size = b.h().i();

		f shotTexture = k.a()
				.a("layoutres/camera_bg.png");
		mShotSprite = new CCSprite(shotTexture);

		// Stretches the flash sprite so its content size matches size.a by size.b.
		mShotSprite.setScaleX(size.a / mShotSprite.getContentSize().a);
		mShotSprite.setScaleY(size.b / mShotSprite.getContentSize().b);
		mShotSprite.setPosition(size.a * 0.5f, size.b * 0.5f);
		mShotSprite.setVisible(false);

		mShotMenu = new CCMenu(new i(
				0, 0, 0, 0));

		// 截图按钮
		CCMenuItemImage item = CCMenuItemImage
				.item("buttons_img/shot_1.png",
						"buttons_img/shot_2.png",
						"buttons_img/shot_2.png", this, "onShotClick");
		item.setPosition(size.a * 0.102f, size.b * 0.95f);
		item.setScale(FlashShapeInfo.Scale);

		mShotMenu.setPosition(0, 0);
		mShotMenu.addChild(item, 0, TAG_BTN_SHOT);

		f cameraTexture = k.a()
				.a("layoutres/camera.png");
		mCameraSprite = new CCSprite(cameraTexture);
		mCameraSprite.setPosition(size.a * 0.5f, size.b * 0.7f);
		mCameraSprite.setScale(FlashShapeInfo.Scale);
		mCameraSprite.setAnchorPoint(d.a(0.5f, 0.5f));
		mCameraSprite.setVisible(false);

		addChild(mShotMenu);
		addChild(mShotSprite);
		addChild(mCameraSprite);
	}

	private void onMoveEvent() {// 运行移动手势
		Log.i("writedo", "writedosomething");
		// Interleaves the points as x0, y0, x1, y1, so 3 points give 6 shorts; the casts truncate
		// fractions, and the (-1,-1) markers pass through as -1.
		short[] ps = new short[mPoints.size() << 1];// 将点p的值装入数组ps中，以便传入so
		for (int i = 0; i < mPoints.size(); i++) {
			d point = mPoints.get(i);
			ps[(i << 1)] = (short) (int) point.a;
			ps[((i << 1) + 1)] = (short) (int) point.b;
		}

		removeAllparticle();

		Panda.getPanda().onHandMove(ps, ps.length);
	}

	public void ActionCallBack(Object sender, Object data) {
		com.iflytek.msc.d.f.a("cocos2d", "handCallBack()" + ((android.view.MotionEvent) data).getAction());

		// Runs after sendAction's delay; clearing here ends the gesture, unless a new move has
		// already cancelled this call.
		mPoints.clear();

		mDrawPoints.clear();
	}

	/**
	 * 计算两点间横向与纵向距离之和
	 * 
	 * @param a
	 *            起点
	 * @param b
	 *            终点
	 * @return 横纵距离之和
	 */
	public float abs(d a, d b) {
		return RandomUtil.absValue(a.a - b.a) + RandomUtil.absValue(a.b - b.b);
	}

	/**
	 * 插入一个新点
	 * 
	 * @param start
	 *            当前点
	 * @param end
	 *            目标点
	 * @return 新点
	 */
	public d addStep(d start, d end) {
		// Moves from start toward end by the fraction scale(13)/dist of each axis gap: start
		// (0,0), end (30,10), scale 1 gives dist 40, fraction 0.325 and point (9.75, 3.25),
		// exactly 13 away.
		d np = d.a(start.a, start.b);
		float dist = abs(start, end);
		np.a = (start.a + (end.a - start.a)
				* (ScreenScale.scale(MOV_INTERVAL) / dist));
		np.b = (start.b + (end.b - start.b)
				* (ScreenScale.scale(MOV_INTERVAL) / dist));
		return np;
	}

	/** 屏幕点击事件 */
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		if (isHandEnable())
			OnTouchEvent(event);
		return super.ccTouchesBegan(event);
	}

	/** 屏幕手指离开事件 */
	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		if (isHandEnable()) {
			// Stops the star emission before the release is handled, so sparks end with the
			// stroke.
			mParticleEmiss.setEmissionOpen(false);
			OnTouchEvent(event);
		}
		return super.ccTouchesEnded(event);
	}

	/** 屏幕滑动事件 */
	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		if (isHandEnable())
			OnTouchEvent(event);

		return super.ccTouchesMoved(event);
	}

	// 改变右边气泡框
	public void changeMRightTextPopPosition() {
		e size = b.h().i();
		// While a challenge is running, the right bubble sits scale(120) below size.b instead of
		// scale(94).
		if (MatchView.isChallengeing) {
			mRightTextPop.setPosition((size.a / 2) - 0.2f, size.b
					- ScreenScale.scale(120));
		} else {
			mRightTextPop.setPosition((size.a / 2) - 0.2f, size.b
					- ScreenScale.scale(94));
		}
	}

	public void clearNotifyClick() {
		com.iflytek.msc.d.f.a("LayerTouch", " clearNotifyClick");
		if (mNotifySprite != null) {
			// The texture is handed to k.a() before the sprite is removed; the null check makes
			// repeat calls, such as the scheduled callback after a manual clear, do nothing.
			k.a().a(mNotifySprite.getTexture());
			removeChild(mNotifySprite, true);
			mNotifySprite = null;
		}
	}

	public boolean getBtnTeachState() {
		return mTeachMenu.getVisible();
	}

	// 获取文本框
	public TextPopup getTextPop(boolean left) {
		if (left) {
			return mLeftTextPop;
		} else {
			return mRightTextPop;
		}
	}

	/** 隐藏截屏按钮 */
	public void hideBtnShot() {
		mShotMenu.setVisible(false);
	}

	/** 隐藏知识片段 */
	public void hideBtnTeach() {
		if (mTeachMenu.getVisible()) {
			mTeachMenu.setVisible(false);
		}
	}

	/** 隐藏截屏效果 */
	public void hideShotAnimation(float delta) {
		mShotSprite.setVisible(false);
		mCameraSprite.setVisible(false);

		// Unschedules itself, so the flash shows for one 0.1-second interval.
		unschedule("hideShotAnimation");
	}

	public boolean isHandEnable() {
		// Assumes the parent is a GameScene; while that scene shows another view, touches are
		// ignored and the emission is stopped.
		GameScene scene = (GameScene) getParent();
		if (scene.isShowOtherView()) {// 显示其他view的时候 禁用手势
			mParticleEmiss.setEmissionOpen(false);
			return false;
		} else {
			return true;
		}
	}

	/** 进入知识片段按钮点击 */
	public void onBtnTeachClick(Object sender, Object data) {
		EventLogger.logEvent(R.string.id_bubble_view_knowledge);

		b director = b.h();
		PandaMain pm = (PandaMain) director
				.b();
		pm.openKnowledge();
	}

	/** 截屏按钮响应 */
	public void onShotClick(Object sender, Object data) {
		EventLogger.logEvent(R.string.id_bubble_click_shot);

		GameScene gs = GameScene.getScene();
		gs.getMainLayer().onScreenShot();
	}

	@Override
	public void pause() {
		// Hides both bubbles.
		popHide();
	}

	// 隐藏面板
	public void popHide() {
		popHide(true);
		popHide(false);
	}

	// 隐藏面板
	public void popHide(boolean flag) {
		getTextPop(flag).popHide();
	}

	public void popText(int idx) {
		b director = b.h();
		popText(director.b()
				.getString(idx));

	}

	/**
	 * 弹出面板
	 * 
	 * @param id
	 *            文本资源id
	 * @param animtype
	 *            动画类型
	 * @param flag
	 *            是否使用左边的气泡
	 */
	public void popText(int id, int animtype, boolean flag) {
		b director = b.h();
		popText(director.b()
				.getString(id), animtype, flag);
	}

	/**
	 * 弹出面板
	 * 
	 * @param soItemData
	 *            显示的数据
	 * @param animtype
	 *            动画类型
	 * @param flag
	 *            是否使用左边的气泡
	 */
	public void popText(ResultItem soItemData, int animtype, boolean flag) {
		getTextPop(flag).popText(soItemData, animtype, false);
	}

	/**
	 * 弹出面板
	 * 
	 * @param soItemData
	 *            显示的数据
	 * @param animtype
	 *            动画类型
	 */
	public void popText(ResultItem soItemData, int animtype, boolean flag,
			boolean autohide) {
		getTextPop(flag).popText(soItemData, animtype, autohide);
	}

	/**
	 * 弹出面板
	 * 
	 * @param text
	 *            显示的文本
	 */
	public void popText(String text) {
		changeMRightTextPopPosition();
		// String overloads reposition the right bubble first, even when the left one is used; this
		// one always uses the right bubble with a fixed animation type.
		getTextPop(false).popText(text, 131073);
		com.iflytek.msc.d.f.a("cocos2d", "popText():" + text);
	}

	/**
	 * 弹出面板
	 * 
	 * @param text
	 *            显示的文本
	 * @param animtype
	 *            动画类型
	 */
	public void popText(String text, int animtype, boolean flag) {
		changeMRightTextPopPosition();
		getTextPop(flag).popText(text, animtype);
		com.iflytek.msc.d.f.a("cocos2d", "popText(3p):" + text + "|" + animtype);
	}

	public void removeAllparticle() {
		// Ends the trail and stops the star emitter; both particle nodes stay attached for reuse.
		mParticlePath.upColor();
		mParticleEmiss.setEmissionOpen(false);
	}

	public void sendAction(MotionEvent event) {
		stopAllActions();
		com.iflytek.msc.d.f.a("cocos2d", "startHandDelay()");
		// Runs the delay, then ActionCallBack with the event; stopAllActions first keeps only one
		// pending callback.
		runAction(r.a(
				org.cocos2d.actions.f.c.d(event.getAction() == android.view.MotionEvent.ACTION_DOWN
						|| event.getAction() == android.view.MotionEvent.ACTION_UP ? 0.0f
						: 0.2f), org.cocos2d.actions.e.c.a(LayerTouch.this,
						"ActionCallBack", event)));
	}

	public void setBtnShotEnable(boolean b) {
		// Null check needed because the shot menu exists only after showBtnShot first runs
		// initShotButton.
		if (mShotMenu != null) {
			((CCMenuItemImage) mShotMenu.getChildByTag(TAG_BTN_SHOT))
					.setIsEnabled(b);
		}
	}

	public void setBtnTeachVisible(boolean b) {
		needTeach = b;
	}

	/** 显示截屏按钮 */
	public void showBtnShot() {
		if (mShotMenu == null) {
			// Builds the screenshot button, flash and camera sprites on first use.
			initShotButton();
		}
		setBtnShotEnable(true);
		mShotMenu.setVisible(true);
	}

	/** 显示知识片段 */
	public void showBtnTeach() {
		if (needTeach) {
			needTeach = false;
			// The tag lookup keeps the button from being added twice across calls.
			if (mTeachMenu.getChildByTag(TAG_BTN_TEACH) == null) {
				ButtonSprite teachItem = ButtonSprite
						.createSprite("buttons_img/go_1.png",
								"buttons_img/go_2.png",
								"buttons_img/go_2.png", 1.0f, 1.0f, this,
								"onBtnTeachClick");

				mTeachMenu.addChild(teachItem, 0, TAG_BTN_TEACH);
			}

			// Places the button at the right bubble's x plus 29/64 of its background width minus
			// half the button width, and 0.97 of the background height below the bubble's y.
			mTeachMenu
					.setPosition(
							getTextPop(false).getPosition().a
									+ getTextPop(false).getBackground()
											.getContentSize().a * (float)29/64
									- mTeachMenu.getChildByTag(TAG_BTN_TEACH)
											.getContentSize().a / 2,
							getTextPop(false).getPosition().b
									- getTextPop(false).getBackground()
											.getContentSize().b * 0.97f);
			mTeachMenu.setVisible(true);
		}
	}

	public void showNotifyClick(int theme, float x, float y) {
		// A theme outside 0 to 4 throws on the array index.
		mNotifySprite = new CCSprite(notifyImage[theme]);
		mNotifySprite.setPosition(x, y);
		mNotifySprite.setScale(FlashShapeInfo.Scale);
		addChild(mNotifySprite);
		mNotifySprite.setVisible(false);

		// After the first action, the sequence calls clearNotifyClick, which removes the sprite.
		mNotifySprite
				.runAction(r.a(
						org.cocos2d.actions.f.b.a(
								5.0f,
								8),
						org.cocos2d.actions.e.a
								.a(this, "clearNotifyClick")));

	}

	/** 显示截屏效果 */
	public void showShotAnimation() {
		mShotSprite.setVisible(true);
		mCameraSprite.setVisible(true);

		schedule("hideShotAnimation", 0.1f);
	}

	public void particleMove(float x, float y) {

		// Particles are drawn only while the subject scene of the main layer is hidden.
		if (!GameScene.getScene().getMainLayer().getSubjectSceneVisible()) {
			mParticleEmiss.setEmissionOpen(true);

			d p = d.c(x, y);
			p = b.h().a(p);
			mParticleEmiss.setPosition(p);

			e size = b.h().i();

			// The path particle is offset by half of size.a and size.b from the position used for
			// the emitter.
			p.a -= size.a / 2;
			p.b -= size.b / 2;
			// Adds nine particles at the same point per call.
			for (int i = 1; i < 10; i++) {
				mParticlePath.addParticle(p, true, 0.2f);
			}
		}
	}
}
