/*
 * Builds and runs the main stage layer. The constructor lays out the background, a day or night
 * window, a bouncing ball, the album sprite, the age badge and a hidden panda. The lifecycle then
 * runs activate, activateEnd on a timer, and checkUpdate after that. Talk buttons reach
 * OnTalkClick and startTalk through Talker, and Talker's volume and state calls swap or hide the
 * wave sprite. Topic buttons message the activity's handler and open a SubjectScene; while it is
 * visible, it changes which focus tasks, animation IDs and touch blocking apply. Media plays
 * through one shared lePlayer, search results show in a SearchItemView, and view work is handed to
 * the activity through runOnMain.
 */
package com.iflytek.hipanda.game.view;

import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.iflytek.hipanda.component.Talker;
import com.iflytek.hipanda.control.OnClosedListener;
import com.iflytek.hipanda.control.OnSourceSelectListener;
import com.iflytek.hipanda.control.SearchItemView;
import com.iflytek.hipanda.game.config.GameInfo;
import com.iflytek.hipanda.game.data.Question;
import com.iflytek.hipanda.game.data.ResultItem;
import com.iflytek.hipanda.subject.score.QuestionListener;
import com.iflytek.hipanda.subject.score.ScoreRuler;
import com.iflytek.hipanda.util.SpriteResources;
import com.iflytek.hipanda.util.async.LoadCallback;
import com.iflytek.hipanda.util.async.LoadResult;
import com.iflytek.hipanda.util.media.PlayerListener;
import com.iflytek.hipanda.util.media.lePlayer;
import com.iflytek.hipanda.util.common.DateUtil;
import com.iflytek.hipanda.util.common.EventLogger;
import com.iflytek.hipanda.util.common.RandomUtil;
import com.iflytek.hipanda.util.common.ScreenScale;
import com.iflytek.hipanda.util.common.AudioFileManager;
import com.iflytek.television.hipanda.PandaApp;
import com.iflytek.television.hipanda.PandaMain;
import com.iflytek.television.hipanda.SubjectScene;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import org.cocos2d.actions.e.a;
import org.cocos2d.actions.f.h;
import org.cocos2d.actions.f.n;
import org.cocos2d.actions.f.o;
import org.cocos2d.actions.f.q;
import org.cocos2d.actions.f.r;
import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCViewLayer;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.b;
import org.cocos2d.nodes.k;
import org.cocos2d.opengl.f;
import org.cocos2d.particlesystem.CCParticleFlower;
import org.cocos2d.particlesystem.CCParticleSystem;
import org.cocos2d.types.d;
import org.cocos2d.types.e;
import org.cocos2d.types.i;

public class LayerMain extends CCViewLayer {
	public final static int TAG_PANDA = 5;
	private static final int TAG_SUBJECT = 6;
	public final static int TAG_POPUPSPRITE = 8;
	/**
	 * Static, so it outlives any one layer; it becomes true only in activateEnd, and only when the
	 * activity has no pending command.
	 */
	public static boolean isReady = false;
	/** 语音波浪图片 */
	public final static String[] VolumeImgs = SpriteResources.waveImageNames;
	/** 初始化Sun图片 */
	public static String MAINSTAGE_SUN_PATH = "mainStage/sun/";
	public final static String[] mainStage_suns = { "stage_everyday_sun0001.png", "stage_everyday_sun0002.png",
			"stage_everyday_sun0003.png" };
	/**
	 * Read by switchStage: while true, every talk button is ignored.
	 */
	public static boolean isChallenge = false;
	public static boolean isBack = false;
	private final static String TAG = "LayerMain";
	private static final int GET_LOAD_BG_VERSION = 1;
	private static final int GET_LOAD_BG = 2;
	/**
	 * Tag of the download animation sprite. showDownLoad uses it to keep a single copy, and
	 * closeDownLoad uses it to find and remove that sprite.
	 */
	private static int TAG_DOWNLOAD = 10089;
	public static final String[] DownLoadImgs = { "down01.png", "down02.png", "down03.png" };
	public static String IMG_PATH = "buttons_img/";
	private CCParticleSystem emitter;
	/** 波浪配置 */
	public CCSprite spriteTalk = CCSprite.sprite(SpriteResources.waveSprites.get(0));

	final PandaMain main;
	public Talker mTalker = null;
	SubjectScene mSubject = null;
	protected String mLoad_Bg_Version = "0";
	/**
	 * Filled in loadOtherSprite, keyed by "buttons_img/" plus each wave image name.
	 */
	public HashMap<String, f> volumeTextures = new HashMap<String, f>();
	public lePlayer mMainPlayer;
	/**
	 * Height for the next ball jump; mainStageBallAction lowers it by 50 each tick and puts it
	 * back to 400 once it reaches -250.
	 */
	int ballJumpHeight = 400;
	CCSprite ball = null;
	CCSprite ballshadow = null;
	/**
	 * Shadow scale used by the next tick; it rises by 0.1 per tick and returns to 0.2 with the
	 * height reset.
	 */
	float ballShadowScale = 0.2f;
	public SearchItemView mSearchView;
	/**
	 * Set by the three-argument playItem after the two-argument one has cleared it to false.
	 */
	boolean isQuit = false;
	public boolean needButtonNotify = true;

	public OnClosedListener closeListener = new SearchClosedListener(this);

	private ArrayList<CCMenuItemImage> buttonList = new ArrayList<CCMenuItemImage>();
	/**
	 * Guards onScreenShot against a second capture; cleared by setShooting or when storage is not
	 * ready.
	 */
	private boolean isShooting = false;

	public OnSourceSelectListener sourceSelectListener = new SearchSourceSelectListener(this);

	public SubjectScene getSubjectScene() {
		return mSubject;
	}

	private long mLstbackTime = -1000;
	private int buttonNum = 7;
	/**
	 * Starts at the last button index (6 for 7 buttons) and counts down, so buttons scale from the
	 * last one to the first.
	 */
	private int tagIndex = buttonNum - 1;
	/**
	 * Scales the button at tagIndex, then decrements tagIndex. The bounds check is on tag, and
	 * every caller passes tagIndex, so the two agree. buttonScaleCallBack re-enters here with the
	 * lowered index and is named only by a string in the action, so renaming it breaks the chain.
	 * The chain ends once tagIndex falls below 0.
	 */
	private void buttonScale(int tag){
		com.iflytek.msc.d.f.a(TAG,"buttonScale++++++++++++"+tagIndex);
		if(tag<buttonList.size()&&tag>=0){
			// Stops any earlier action on the same button before the new one starts.
			buttonList.get(tagIndex).stopAllActions();
			r buttonChangeUp = r.a(q.b(0.05f, 1.5f), 
					q.b(0.05f, 1.0f), a.a(this, "buttonScaleCallBack"));
			buttonList.get(tagIndex).runAction (buttonChangeUp);
			tagIndex--;
		}	
	}
	/** 按钮的缩放方法 */
	public void buttonScaleCallBack() {
		buttonScale(tagIndex);
	}

	public LayerMain() {
		super(i.a(0, 0, 0, 0));

		b.h();
		main = (PandaMain) b.b();

		// showAge reads winsize later in this constructor, so this assignment has to come first.
		winsize = b.h().j();

		mMainPlayer = new lePlayer(main);
		mTalker = new Talker(this);
		b.h();
		// Must come before any ScreenScale.textureOption or ScreenScale.density use below.
		ScreenScale.attach(b.a_3);
		long sttime = System.currentTimeMillis();
		f tex = k.a().a("mainStage/bg_main.png", ScreenScale.textureOption(320));
		setBackground(tex); // 设置背景
		e winSize = b.h().j(); // 获取容器的大小
		CCSprite sp = null;
		int h = new Date().getHours();
		// Day covers hours 7 to 17 inclusive; for example, 6 or 18 takes the night branch with the
		// moon.
		if (h > 6 && h < 18) {
			f texWindow = k.a().a("mainStage/bg_main_window_day.png", 250);
			SpriteResources.createAnimatedSprite(this, MAINSTAGE_SUN_PATH, mainStage_suns, 0.12f * winSize.a,
					0.92f * winSize.b, 1.7f); // 太阳
			sp = new CCSprite(texWindow);
		} else {
			f texWindow = k.a().a("mainStage/bg_main_window_night.png", 250);
			sp = new CCSprite(texWindow);
			CCSprite moon = CCSprite.sprite(k.a().a(SpriteResources.actionTvDir + "moon.png"));
			moon.setPosition(d.c(0.15f * winSize.a, 0.9f * winSize.b));
			addChild(moon, 11, 4128);
			n scaleup = n.a(0.2f, 10.0f);
			org.cocos2d.actions.f.p scaledown = org.cocos2d.actions.f.p.a(0.2f, 1.2f);
			r apply_scale = r.a(scaleup, scaleup.j(), scaledown, scaledown.j());
			org.cocos2d.actions.a.c action = org.cocos2d.actions.a.c.a(apply_scale);
			moon.runAction(action);
		}
		// sp is set on both branches, so it is never null here.
		sp.setPosition(d.c(winSize.a * 0.207f, winSize.b * 0.845f));
		addChild(sp, 3);

		CCSprite spWindow = CCSprite.sprite(k.a().a("mainStage/bg_main_window.png", 250));

		spWindow.setPosition(d.c(winSize.a * 0.207f, winSize.b * 0.835f));
		addChild(spWindow, 12);

		ball = CCSprite.sprite(k.a().a(SpriteResources.actionTvDir + "main_blueball.png",
				ScreenScale.textureOption(240)));
		ballshadow = CCSprite.sprite(k.a().a(SpriteResources.actionTvDir + "main_blueballshadow.png",
				ScreenScale.textureOption(240)));

		ball.setPosition(d.c(winSize.a * 0.75f, winSize.b * 0.2759f));
		ballshadow.setPosition(d.c(winSize.a * 0.75f, winSize.b * 0.2759f - 52 * ScreenScale.density));
		// Clears any earlier ball and shadow under tags 100 and 101, the same tags
		// mainStageBallAction replaces every tick.
		if (getChildByTag(100) != null) {
			removeChildByTag(100, true);
		}
		if (getChildByTag(101) != null) {
			removeChildByTag(101, true);
		}
		addChild(ball, 2, 100);
		addChild(ballshadow, 2, 101);
		// The scheduled method is found by its name string, every 2.0 seconds.
		schedule("mainStageBallAction", 2.0f);
		CCSprite spCoin = CCSprite.sprite(k.a().a(SpriteResources.actionTvDir + "main_album.png",
				ScreenScale.textureOption(240)));
		spCoin.setAnchorPoint(d.c(0.47f, 0.95f));
		spCoin.setPosition(d.c(winSize.a * 0.55f, winSize.b * 0.9f));
		addChild(spCoin, 3);

		r myAction = r.a(o.a(1.0f, -20), o.a(1.0f, 20), o.a(1.0f, -10), o.a(1.0f, 10),
				o.a(1.0f, 0), org.cocos2d.actions.f.c.d(10));

		showAge(0.9f, 0.86f);
		spCoin.runAction(org.cocos2d.actions.a.c.a(myAction));

		// The panda is added under TAG_PANDA but stays hidden until showPanda; showSubject removes
		// it by this tag.
		addChild(Panda.getPanda(), 50, TAG_PANDA);
		Panda.getPanda().setVisible(false);

		initEmiter();
		// Needed for ccKeyUp to receive the back key.
		setIsKeyEnabled(true);

		// Integer division, so a start under 1000 ms logs 0.
		Log.d("pandatest", "LayerMain启动时间：" + (System.currentTimeMillis() - sttime) / 1000);
	}

	private void initEmiter() {
		f tex = k.a().a("layoutres/handstar.png", ScreenScale.textureOption(240));
		emitter = CCParticleFlower.node();
		emitter.setTexture(tex);
		emitter.setLife(1.0f);
		// Emission starts off; actionOpenEnd switches it off again if something has turned it on.
		emitter.setEmissionOpen(false);
		emitter.setRendererOpen(true);
		emitter.setAnchorPoint(0.5f, 0.5f);
		// The start size is 1.4 times the texture's e() value.
		emitter.setStartSize((float) (tex.e() * 1.4));
		addChild(emitter, 61);
	}

	/**
	 * Runs from activateEnd, so the wave sprite is only on the layer after activation has
	 * finished.
	 */
	private void loadOtherSprite() {
		e size = b.h().j();
		for (int index = 0; index < VolumeImgs.length; index++) {
			volumeTextures.put("buttons_img/" + VolumeImgs[index], SpriteResources.waveSprites.get(index));
		}
		spriteTalk = CCSprite.sprite(SpriteResources.waveSprites.get(0));
		spriteTalk.setPosition(size.a * 0.5f, size.b * 0.05f);
		spriteTalk.setVisible(false);
		addChild(spriteTalk, 210);
	}

	/**
	 * In cancel mode, a press stops talking. Otherwise a press while Recording stops the recording
	 * and locks the panda's head; WaitingResult and TonePlaying ignore it; any other state starts
	 * a new talk with the default category.
	 */
	public void OnTalkClick() {
		if (Talker.isCancelMode) {
			mTalker.stopTalking();
		} else {
			main.updateVolumeLevel(0);
			com.iflytek.msc.d.f.a("btn_talk", " btn_talk");
			GameScene scene = (GameScene) b.h().f();
			if (scene.getTouchLayer() != null) {
				scene.getTouchLayer().popHide(true);
			}
			// -1 means no topic scene is showing, matching getSubjectTag.
			int subject = getSubjectSceneVisible() ? mSubject.getSubject() : -1;
			EventLogger.logTalkState(Talker.getState(), subject);
			if (Talker.getState() == Talker.TalkingState.Recording) {
				Panda.getPanda().setHeadClickable(false);
				mTalker.stopRecording();
			} else if (Talker.getState() != Talker.TalkingState.WaitingResult
					&& Talker.getState() != Talker.TalkingState.TonePlaying) {
				startTalk("");
			}
		}
	}

	public void actionOpenEnd() {
		com.iflytek.msc.d.f.a(TAG, "actionOpenEnd");
		if (emitter.isEmisstionOpen) {
			emitter.setEmissionOpen(false);
		}
		// Starts the button scale chain from the current tagIndex.
		buttonScale(tagIndex);
		if (magicBambooClickForStopPlayer) {
			magicBambooClickForStopPlayer = false;
		}
	}

	public void activate() {
		com.iflytek.msc.d.f.a(TAG, "activate");
		Panda.getPanda().activate();
		// With no topic scene visible, this adds the transparent touch-blocking layer (see
		// setIsTouchEnabled).
		setIsTouchEnabled(false);

		PandaMain mainActivity;
		b.h();
		mainActivity = (PandaMain) b.b();

		PandaApp app = (PandaApp) mainActivity.getApplication();
		// Pending resources are released and the flag is consumed once here, so a later activate
		// does not release them again.
		if (app.isPending()) {
			mainActivity.releaseResources();
			app.markConsumed(false);
		}

		// activateEnd is named by string in this action, after the 3.25 value; its name must stay
		// as it is.
		runAction(r.a(org.cocos2d.actions.f.c.d(3.25f), a.a(this, "activateEnd")));
		mainActivity.runOnMain(new MainTabsEnabler(this, mainActivity));
	}

	/**
	 * Second stage of activation: shows the network tip, handles any intent command, schedules
	 * checkUpdate, adds the wave sprite, asks for the background version, and updates the
	 * login-day count.
	 */
	public void activateEnd() {
		com.iflytek.msc.d.f.a(TAG, "activateEnd");
		((PandaMain) b.a_3).showNoNetworkTip();
		((PandaMain) b.a_3).handleIntentCommand();

		runAction(r.a(org.cocos2d.actions.f.c.d(5.0f), a.a(this, "checkUpdate")));

		// Must run before Talker delivers volume updates, since updateVolume shows spriteTalk.
		loadOtherSprite();

		PandaApp.from(b.a_3).getConfigStore().requestItems();
		// The reply goes to mLoadBgListener with type GET_LOAD_BG_VERSION.
		request(PandaApp.getGameManager().getBgVersionUrl(), GET_LOAD_BG_VERSION);

		GameInfo gameInfo = PandaApp.getGameInfo();

		// A flag of 1 adds a day to the streak, a flag above 1 resets it to 1, and 0 leaves it
		// alone. For example, loadDays 3 with flag 1 sends 4; flag 3 sends 1.
		int flag = DateUtil.daysBetween(System.currentTimeMillis(), gameInfo.firstLoadTime);
		if (flag == 1) {
			gameInfo.loadDays += 1;
		} else if (flag > 1) {
			gameInfo.loadDays = 1;
		}

		com.iflytek.msc.d.f.a("GameInfo", "caluateLoadDays:" + gameInfo.loadDays);
		Message msg = new Message();
		msg.what = 6;
		// 标记为0，表示为登陆第一天
		if (flag == 0) {
			// With flag 0, 0 is sent instead of the stored count, marking the first login day.
			msg.arg1 = 0;
		} else {
			msg.arg1 = gameInfo.loadDays;
		}

		ScoreRuler.getInstance().handleMessage(msg);

		if (((PandaMain) b.a_3).mCommandType == null)
			isReady = true;
	}

	/**
	 * Maps the current topic tag to the focus-on or focus-off task for its tabs: 1 poetry, 2
	 * story, 10 music, 11 recommend, and -1 the main tabs. Any other tag does nothing.
	 */
	public void aimSetFocusAble(boolean isAble) {
		int tag = getSubjectTag();
		switch (tag) {
		case 1:
			if (isAble) {
				((PandaMain) b.a_3).runOnMain(new PoetryTabsFocusOn(this));
			} else {
				((PandaMain) b.a_3).runOnMain(new PoetryTabsFocusOff(this));
			}
			break;
		case 10:
			if (isAble) {
				((PandaMain) b.a_3).runOnMain(new MusicTabsFocusOn(this));
			} else {
				((PandaMain) b.a_3).runOnMain(new MusicTabsFocusOff(this));
			}
			break;
		case 2:
			if (isAble) {
				((PandaMain) b.a_3).runOnMain(new StoryTabsFocusOn(this));
			} else {
				((PandaMain) b.a_3).runOnMain(new StoryTabsFocusOff(this));
			}
			break;
		case 11:
			if (isAble) {
				((PandaMain) b.a_3).runOnMain(new RecommendTabsFocusOn(this));
			} else {
				((PandaMain) b.a_3).runOnMain(new RecommendTabsFocusOff(this));
			}
			break;
		case -1:
			if (isAble) {
				((PandaMain) b.a_3).runOnMain(new MainTabsFocusOn(this));
			} else {
				((PandaMain) b.a_3).runOnMain(new MainTabsFocusOff(this));
			}
			break;

		default:
			break;
		}
	}

	public boolean getSubjectSceneVisible() {
		return mSubject != null && mSubject.getVisible();
	}

	/**
	 * 
	 * @return 获取当前任务id
	 */
	public int getSubjectTag() {
		return getSubjectSceneVisible() ? mSubject.getSubject() : -1;
	}

	/**
	 * 显示话题场景
	 * 
	 * @param subject
	 */
	public void showSubject(int subject, Vector<ResultItem> resultItems) {
		com.iflytek.msc.d.f.a(TAG, "showSubject()");
		// The false argument removes the panda without cleanup, so it can be added again later.
		removeChildByTag(LayerMain.TAG_PANDA, false);

		if (getChildByTag(TAG_SUBJECT) == null) {
			if (mSubject == null) {
				e size = b.h().j();
				mSubject = new SubjectScene(size.a, size.b);
			}
			mSubject.setSubject(subject, resultItems);
			mSubject.setVisible(true);
			main.runOnMain(new AddSubjectTask(this));
		}
	}

	public void showSearchItems(Vector<ResultItem> resultItems) {
		// A single result is selected directly without showing the list. An empty vector still
		// goes through the list branch.
		if (resultItems.size() == 1) {
			sourceSelectListener.onSourceSelect(resultItems, false);
		} else {
			if (GameScene.getScene() != null) {
				GameScene.getScene().setEnable(false);
			}

			// mSearchView must already be set (loadLayout posts SearchViewInflater); it is used
			// here without a null check.
			mSearchView.setCloseListener(closeListener);
			mSearchView.setSourceSelectListener(sourceSelectListener);
			if (getSubjectSceneVisible()) {
				// Inside a topic scene, the list is seeded with that scene's playlist, and the
				// poetry text is hidden so it does not show behind the list.
				mSearchView.setItems(mSubject.mPlayControl.getPlayList());

				mSearchView.showItems(resultItems, true);
				mSubject.hidePoetryText();
			} else {
				mSearchView.showItems(resultItems, false);
			}

			// The shot button stays disabled while the list is open; setIsTouchEnabled(true) turns
			// it back on.
			GameScene.getScene().getTouchLayer().setBtnShotEnable(false);

			((GameScene) getParent()).getTouchLayer().clearNotifyClick();
		}
	}

	/**
	 * 隐藏pop控件
	 */
	public void hidePop() {
		GameScene.getScene().getTouchLayer().popHide();
	}

	/**
	 * 关闭检索结果界面
	 */
	public void closeSearchView() {
		// Acts only while the search view is visible, so calling it again is harmless.
		if (mSearchView != null && mSearchView.getVisibility() == View.VISIBLE) {
			// set item view hide
			PandaMain mainActivity;
			mainActivity = (PandaMain) b.a_3;
			mSearchView.clearSelection();

			mainActivity.animateView(mSearchView, View.GONE);

			if (GameScene.getScene().getTouchLayer() != null) {
				GameScene.getScene().getTouchLayer().popHide();
			}
		}
	}

	/**
	 * Releases the player and the talker, and destroys the topic scene if one was built, before
	 * the parent's exit.
	 */
	@Override
	public void onExit() {
		com.iflytek.msc.d.f.a(TAG, "onExit");
		mMainPlayer.release();
		mTalker.destroy();
		if (mSubject != null)
			mSubject.destory();
		super.onExit();
	}

	@Override
	public void resume() {
		com.iflytek.msc.d.f.a(TAG, "resume()");
		setIsAccelerometerEnabled(true);
		super.resume();
		// Resets the wave sprite to its hidden Free state on every resume.
		setTalkState(Talker.TalkingState.Free);
		if (Panda.getPanda() != null && Panda.getPanda().isReady()) {
			int act = getAnimationId(Panda.PandaState.STATE_FREE);
			if (act != -1) {
				// Action 176 is the touch action; when it is running, the free animation is not
				// started, so the touch reaction is not cut off.
				if (Panda.getPanda().getCurAction() != 176) // 没有执行触摸动作时
					Panda.getPanda().doSomeThing(act, 1, false);
			}
		}

		boolean isShowProperty = false;
		if (getSubjectSceneVisible()) {
			isShowProperty = true;
		}

		// Hides the download animation unless an update download is still in progress.
		if(!com.mobclick.android.MobclickAgent.isDownloadingUpdate()) closeDownLoad();
	}

	@Override
	public void pause() {
		com.iflytek.msc.d.f.a(TAG, "pause()");
		if (((GameScene) getParent()).getTouchLayer() != null) {
			((GameScene) getParent()).getTouchLayer().clearNotifyClick();
		}

		// When the panda is in touch action 176, neither it nor the player is paused.
		if (Panda.getPanda().getCurAction() != 176) {
			Panda.getPanda().pause();
			stopPlay();
		}
		if (mTalker != null)
			mTalker.stopTalking();
		// The accelerometer is turned off only when the director check is true; either way, the
		// parent's pause runs.
		if (b.h().d()) {
			com.iflytek.msc.d.f.a(TAG, "CCDirector:pause()");
			setIsAccelerometerEnabled(false);
		} else {
			com.iflytek.msc.d.f.a(TAG, "No CCDirector:pause()");

		}
		super.pause();

	}

	/**
	 * 显示主场景
	 */
	public void showMainScene() {
		com.iflytek.msc.d.f.a(TAG, "mShowMainScencestart()");
		Log.d("devtrace", "layermain-->showMainSence");
		Message msg = new Message();
		msg.what = 4129;
		msg.arg1 = getSubjectTag();
		Log.d("devtrace", "--333-->");
		main.mMessageHandler.sendMessage(msg);

		new Thread(new ShowMainStageTask(this)).start();

		((GameScene) getParent()).getTouchLayer().setIsTouchEnabled(false);
	}

	/**
	 * 显示话题界面
	 * 
	 * @param subject
	 *            主题类型
	 * @param category
	 * @param resultItems
	 */
	public void showSubjectScene(int subject, String category, Vector<ResultItem> resultItems) {
		com.iflytek.msc.d.f.a(TAG, "mShowSubjectScencestart()");
		mSearchView.clearSelection();
		((GameScene) getParent()).getTouchLayer().setIsTouchEnabled(false);
		((GameScene) getParent()).getTouchLayer().clearNotifyClick();
		((GameScene) getParent()).getTouchLayer().popHide();

		showSubject(subject, resultItems);

	}

	/**
	 * Pauses the game scene before a question-style talk begins.
	 */
	public void startTalk(Question question, String text, String tts, QuestionListener listener) {
		GameScene.getScene().Pause();
		mTalker.startQuestionWithText(question, text, tts, listener);
	}

	public void startTalk(String category) {
		// An empty or null category means the current topic's scene name, or "all" on the main
		// stage.
		if (TextUtils.isEmpty(category)) {
			if (getSubjectSceneVisible()) {
				category = Talker.getSceneName(mSubject.getSubject());
			} else {
				category = "all";
			}
		}

		b.h();
		PandaMain mainActivity = (PandaMain) b.b();
		String tip;
		// The category picks the tip pool. For example, "music" draws from tips_free, while "all"
		// or any unlisted category uses tips_main.
		if (("story_search").equals(category)) {
			tip = PandaApp.from(mainActivity).getRandomTip("tips_new_story");
		} else if (("math").equals(category)) {
			tip = PandaApp.from(mainActivity).getRandomTip("tips_math");
		} else if (("poetry").equals(category)) {
			tip = PandaApp.from(mainActivity).getRandomTip("tips_poem");
		} else if (("music").equals(category)) {
			tip = PandaApp.from(mainActivity).getRandomTip("tips_free");
		} else {
			tip = PandaApp.from(mainActivity).getRandomTip("tips_main");
		}

		GameScene.getScene().Pause();
		mTalker.startTalk(category, tip);
	}

	/**
	 * The view id picks the topic. The recommend, poetry, story and music buttons open subjects
	 * 11, 1, 2 and 10, matching aimSetFocusAble. Four ids share the talk path, and other ids go to
	 * the topic scene.
	 */
	public void switchStage(View view) {
		com.iflytek.msc.d.f.a(TAG, "switchStage()");
		new Message();
		switch (view.getId()) {
		case 2131361962: {
			// Saves the entry date only when it differs from today, so repeated entries on one day
			// skip the save.
			if (!PandaApp.getGameManager().getEnterDate().equals(DateUtil.today())) {
				PandaApp.getGameManager().setEnterDate(DateUtil.today());
				PandaApp.getGameManager().save();
			}
			DateUtil.today();
			Message msg = new Message();
			msg.what = 4131;
			main.mMessageHandler.sendMessage(msg);
			showSubjectScene(11, null, null);
			EventLogger.logEvent(2131231056);
			break;
		}
		case 2131361963: {
			Message msg = new Message();
			msg.what = 4133;
			main.mMessageHandler.sendMessage(msg);
			showSubjectScene(1, "poetry", null);
			EventLogger.logEvent(2131231059);
			break;
		}
		case 2131361964: {
			Message msg = new Message();
			msg.what = 4137;
			main.mMessageHandler.sendMessage(msg);
			showSubjectScene(2, "story_search", null);
			EventLogger.logEvent(2131231060);
			break;
		}
		case 2131361965:
		case 2131361977:
		case 2131361983:
		case 2131361990:
			// Before talking, topic playback is stopped unless recording, and an open poem
			// container is hidden; then OnTalkClick decides what the press does.
			if (!isChallenge) {
				Talker.isCancelMode = false;
				Talker.offlineMode = false;
				if (mSubject != null) {
					if (mSubject.mPlayControl != null && Talker.getState() != Talker.TalkingState.Recording
							&& !isChallenge) {
						mSubject.mPlayControl.stopPlayback();
					}
					if (mSubject.getPoem_container().getVisibility() == View.VISIBLE) {
						mSubject.hidePoemContainer();
					}
				}
				OnTalkClick();
			}
			break;
		case 2131361966: {
			Message msg = new Message();
			msg.what = 4135;
			main.mMessageHandler.sendMessage(msg);
			showSubjectScene(10, "music", null);
			EventLogger.logEvent(2131231061);
			break;
		}
		default:
			// Ids this layer doesn't know are passed to the visible or hidden topic scene, if one
			// exists.
			if (mSubject != null) {
				mSubject.subjectScenefunction(view);
			}
			break;
		}
	}

	/**
	 * 更新音量
	 * 
	 * @param vol
	 *            音量
	 */
	public void updateVolume(int vol) {
		spriteTalk.setVisible(true);
		// 按音量大小分档选择波浪图片
		int indexValue = 0;
		if (vol < 2) {
			indexValue = 0;
		} else if (vol < 7) {
			indexValue = 1;
		} else if (vol < 14) {
			indexValue = 2;
		} else {
			indexValue = 3;
		}

		com.iflytek.msc.d.f.a(TAG, "volume:" + indexValue);

		// Clamps to the last image when fewer wave images exist than the four levels.
		if (indexValue < VolumeImgs.length) {
			spriteTalk.setTexture(SpriteResources.waveSprites.get(indexValue));
		} else {
			spriteTalk.setTexture(SpriteResources.waveSprites.get(VolumeImgs.length - 1));
		}

	}

	/**
	 * 设置说话状态
	 * 
	 * @param state
	 *            语音状态
	 */
	public void setTalkState(Talker.TalkingState state) {
		if (spriteTalk != null) {
			if (state == Talker.TalkingState.Free) {
				spriteTalk.stopAllActions();
				spriteTalk.setVisible(false);
			} else if (state == Talker.TalkingState.Recording) {
				spriteTalk.stopAllActions();
				spriteTalk.setVisible(false);
			} else if (state == Talker.TalkingState.WaitingResult) {
				spriteTalk.stopAllActions();
				spriteTalk.setVisible(false);
			}
		}
	}

	/**
	 * 停止播放
	 */
	public void stopPlay() {
		if (GameScene.getScene().getTouchLayer() != null) {
			GameScene.getScene().getTouchLayer().popHide();
		}

		mMainPlayer.stop();
	}

	/**
	 * Stops speech, playback and panda actions, and closes the popup; it does not change the
	 * talk-state sprite.
	 */
	public void stopSomeThing() {
		mTalker.stopTalking();
		mMainPlayer.stop();
		Panda.getPanda().stopAllActions();
		GameScene.getScene().getTouchLayer().popHide();
	}

	/**
	 * 取得播放器
	 * 
	 * @return
	 */
	public lePlayer getMainPlayer() {
		return mMainPlayer;
	}

	/**
	 * Only on the main stage: disabling covers the layer with a transparent color layer at z and
	 * tag 1009, and enabling removes it and turns the shot button back on. In a topic scene, only
	 * the parent's flag changes.
	 */
	@Override
	public void setIsTouchEnabled(boolean b) {
		if (!getSubjectSceneVisible()) {
			if (!b) {
				// 用透明层挡住触摸
				if (getChildByTag(1009) == null)
					addChild(CCColorLayer.node(i.a(0, 0, 0, 0)), 1009, 1009);
			} else {
				if (((GameScene) getParent()).getTouchLayer() != null)
					((GameScene) getParent()).getTouchLayer().setBtnShotEnable(true);
				removeChildByTag(1009, true);

			}
		}
		super.setIsTouchEnabled(b);
	}

	/**
	 * 自动显示下载动画
	 */
	public void showDownLoad() {

		if (getChildByTag(TAG_DOWNLOAD) == null) {
			com.iflytek.msc.d.f.a("showDownLoad start");

			CCSprite down = CCSprite.sprite(k.a().a(IMG_PATH + DownLoadImgs[0], ScreenScale.textureOption(160)));
			down.setPosition(d.a(0.96f * ScreenScale.screenWidth, 0.07f * ScreenScale.screenHeight));
			addChild(down, 11, TAG_DOWNLOAD);

			org.cocos2d.nodes.a animation = org.cocos2d.nodes.a.animation("downloading");
			for (int index = 0; index < DownLoadImgs.length; index++) {
				String name = "";
				name = name + IMG_PATH + DownLoadImgs[index];
				animation.addFrame(name, ScreenScale.textureOption(160), null, true);
			}
			org.cocos2d.actions.a.c repeatAction = org.cocos2d.actions.a.c
					.a(org.cocos2d.actions.interval.CCAnimate.a(0.7f, animation, true));
			down.stopAllActions();
			down.runAction(repeatAction);
			down.setVisible(true);
		} else {
			return;
		}
	}

	/**
	 * 关闭下载动画
	 */
	public void closeDownLoad() {
		org.cocos2d.nodes.d downSprite = this.getChildByTag(TAG_DOWNLOAD);
		if (downSprite != null) {
			downSprite.setVisible(false);
			downSprite.removeSelf();
		}
	}

	/**
	 * The hint view is shown only when no intent command is pending.
	 */
	public void showHelloPop() {
		GameScene.getScene().getTouchLayer().popText(b.a_3.getString(2131230960));
		if (((PandaMain) b.a_3).mCommandType == null)
			main.showHintView();
	}

	/**
	 * The search view is inflated by a task that runs on the activity through runOnMain.
	 */
	public void loadLayout() {
		PandaMain mainActivity;
		b.h();
		mainActivity = (PandaMain) b.b();
		mainActivity.runOnMain(new SearchViewInflater(this, mainActivity));
	}

	private LoadCallback mLoadBgListener = new LoadBgCallback(this);

	/**
	 * Fires a load with method 0 and an empty second argument; the type code (GET_LOAD_BG_VERSION
	 * or GET_LOAD_BG) comes back to mLoadBgListener so it can tell the replies apart.
	 */
	final void request(String url, int type) {
		LoadResult loader = new LoadResult(url, "");
		loader.setMethod(0);
		loader.load(mLoadBgListener, type);
	}

	public void setShooting(boolean isShooting) {
		this.isShooting = isShooting;
	}

	/**
	 * Does nothing while a shot is in progress. If storage is not ready, it shows a message and
	 * clears the flag. Otherwise the flag stays set until setShooting(false), including when
	 * captureScreen returns null.
	 */
	public void onScreenShot() {
		if (!isShooting) {
			isShooting = true;
			Log.i("LayerMain", "shot picture begin");
			boolean isOk = RandomUtil.isStorageReady();
			if (!isOk) {
				((PandaMain) b.a_3).showMessage(2131230886);
				isShooting = false;
			} else {
				ResultItem result = new ResultItem("3", "", b.a_3.getString(2131230987));
				lePlayer player = new lePlayer(b.a_3);
				// The shutter sound and the shot animation run only when a capture is returned.
				if (((PandaMain) b.a_3).captureScreen() != null) {
					player.play(result, null, null);
					GameScene.getScene().getTouchLayer().showShotAnimation();
				}
			}
		}
	}

	/**
	 * Buffering counts as playing, so callers treat a loading item as busy.
	 */
	public boolean isPlaying() {
		return mMainPlayer != null
				&& (mMainPlayer.getState() == lePlayer.PlayState.Buffering
						|| mMainPlayer.getState() == lePlayer.PlayState.Playing);
	}

	/**
	 * Cleared in actionOpenEnd.
	 */
	boolean magicBambooClickForStopPlayer = false;

	private PlayerListener mediaListener = new MainPlayerListener(this);

	/**
	 * Order matters: the two-argument playItem resets isQuit to false, and this line then sets the
	 * caller's value.
	 */
	public void playItem(ResultItem result, boolean isSequence, boolean isQuit) {
		playItem(result, isSequence);
		this.isQuit = isQuit;
	}

	/**
	 * 播放内容列表
	 * 
	 * @param resultItem
	 *            要播放的内容
	 * @param isSequence
	 *            true-顺序播放； false-单个播放
	 */
	public void playItem(ResultItem resultItem, boolean isSequence) {
		isQuit = false;
		Panda.getPanda().stopAllActions();
		Message message = null;
		// Sequential play is signalled by a Message with arg2 16; single play passes no message.
		if (isSequence) {
			message = new Message();
			message.arg2 = 16;
		}
		mMainPlayer.play(resultItem, message, mediaListener);
		GameScene.getScene().getTouchLayer().popText(resultItem, 131076, false);
	}

	/**
	 * Picks the age badge by umid ("3" means age not set; "8" to "20" in steps of 2 select badges
	 * one to seven) and places it at the given fractions of winsize. Calls from elsewhere need
	 * winsize already set.
	 */
	public void showAge(float per_w, float per_h) { // 0.90f 0.86f
		if (PandaApp.getGameManager().getUmid().equals("3")) {
			ageTips = CCSprite.sprite(k.a().a(
					SpriteResources.ageTipsDir + SpriteResources.notSetAgeImage, ScreenScale.textureOption(160)));
		} else if (PandaApp.getGameManager().getUmid().equals("8")) {
			ageTips = CCSprite.sprite(k.a().a(
					SpriteResources.ageTipsDir + SpriteResources.ageTipOneImage, ScreenScale.textureOption(160)));
		} else if (PandaApp.getGameManager().getUmid().equals("10")) {
			ageTips = CCSprite.sprite(k.a().a(
					SpriteResources.ageTipsDir + SpriteResources.ageTipTwoImage, ScreenScale.textureOption(160)));
		} else if (PandaApp.getGameManager().getUmid().equals("12")) {
			ageTips = CCSprite.sprite(k.a().a(SpriteResources.ageTipsDir + SpriteResources.ageTipThreeImage,
					ScreenScale.textureOption(160)));
		} else if (PandaApp.getGameManager().getUmid().equals("14")) {
			ageTips = CCSprite.sprite(k.a().a(
					SpriteResources.ageTipsDir + SpriteResources.ageTipFourImage, ScreenScale.textureOption(160)));
		} else if (PandaApp.getGameManager().getUmid().equals("16")) {
			ageTips = CCSprite.sprite(k.a().a(
					SpriteResources.ageTipsDir + SpriteResources.ageTipFiveImage, ScreenScale.textureOption(160)));
		} else if (PandaApp.getGameManager().getUmid().equals("18")) {
			ageTips = CCSprite.sprite(k.a().a(
					SpriteResources.ageTipsDir + SpriteResources.ageTipSixImage, ScreenScale.textureOption(160)));
		} else if (PandaApp.getGameManager().getUmid().equals("20")) {
			ageTips = CCSprite.sprite(k.a().a(
					SpriteResources.ageTipsDir + SpriteResources.ageTipSevenImage, ScreenScale.textureOption(160)));
		}
		ageTips.setPosition(d.c(winsize.a * per_w, winsize.b * per_h));
		addChild(ageTips, 3);
	}

	/**
	 * After making the panda visible, showHelloPop runs through a string-named callback after the
	 * 0.4 value, and message 4165 goes to the activity's handler.
	 */
	public void showPanda() {
		Panda.getPanda().doSomeThing(42, 1, true);

		Panda.getPanda().setVisible(true);
		Panda.getPanda().doSomeThing(42, 1, true);

		Panda.getPanda().setVisible(true);

		runAction(r.a(org.cocos2d.actions.f.c.d(0.4f), a.a(this, "showHelloPop")));
		main.mMessageHandler.sendEmptyMessage(4165);
	}

	/**
	 * Each tick builds a fresh ball and shadow and swaps them in under tags 100 and 101, so only
	 * one pair is ever on the layer.
	 */
	public void mainStageBallAction(float dt) {
		e size = b.h().i();
		ball = CCSprite.sprite(k.a().a(SpriteResources.actionTvDir + "main_blueball.png",
				ScreenScale.textureOption(240)));
		ballshadow = CCSprite.sprite(k.a().a(SpriteResources.actionTvDir + "main_blueballshadow.png",
				ScreenScale.textureOption(240)));
		ball.setPosition(d.c(size.a * 0.75f, size.b * 0.2759f));
		ballshadow.setPosition(d.c(size.a * 0.75f, size.b * 0.2759f - 52 * ScreenScale.density));
		if (getChildByTag(100) != null) {
			removeChildByTag(100, true);
		}
		if (getChildByTag(101) != null) {
			removeChildByTag(101, true);
		}
		addChild(ball, 2, 100);
		addChild(ballshadow, 2, 101);
		h jump = h.a(2.0f, d.c(0.0f, 0.0f), ballJumpHeight, 1);
		org.cocos2d.actions.f.p shadowScale = org.cocos2d.actions.f.p.a(1.0f, ballShadowScale);
		r shadowAction = r.a(shadowScale, shadowScale.j());
		// Heights 400 down to 50 give eight jumps, with shadow scales 0.2 to 0.9. The ticks at 0,
		// -50, -100, -150 and -200 only redraw the still ball. That makes a 13-tick cycle, about
		// 26 seconds at the 2.0 interval.
		if (ballJumpHeight > 0) {
			ball.runAction(jump);
			ballshadow.runAction(shadowAction);
		}
		// 每次跳得更低、影子缩放更大，跳完一轮后重置
		ballJumpHeight -= 50;
		ballShadowScale += 0.1f;
		// The exact match needs a step that reaches -250 from 400; with a step that does not
		// divide 650, the reset would never happen.
		if (ballJumpHeight == -250) {
			ballJumpHeight = 400;
			ballShadowScale = 0.2f;
		}
	}

	public void deleteageTips() {
		if (ageTips != null) {
			ageTips.removeSelf();
		}
	}
	CCSprite ageTips = null;
	e winsize;
	/**
	 * In a topic scene without a child tagged 19, the scene picks the animation. Otherwise the
	 * main-stage IDs are used: free 17, listen 10, wait 36, talk 37. Any other state returns -1,
	 * which resume treats as no animation.
	 */
	public int getAnimationId(Panda.PandaState state) {
		Log.d(TAG, "SubjectSceneVisible = " + getSubjectSceneVisible());
		if (getSubjectSceneVisible() && mSubject.getChildByTag(19) == null) {
			return mSubject.getAnimationIdByState(state);
		} else {
			switch (state) {
			case STATE_FREE:
				return 17;
			case STATE_LISTEN_START:
				return 10;
			case STATE_WAIT_RESULT:
				return 36;
			case STATE_TALK:
				return 37;
			}
		}
		return -1;
	}

	/**
	 * True when the search list is visible, or when the visible topic scene reports an overlay of
	 * its own.
	 */
	public boolean isShowOtherView() {
		if ((mSearchView != null && mSearchView.getVisibility() == View.VISIBLE)
				|| (getSubjectSceneVisible() && mSubject.isShowOtherView())) {
			return true;
		}
		return false;
	}

	public SearchItemView getmSearchView() {
		return mSearchView;
	}

	@Override
	public boolean ccKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			PandaMain mainActivity = (PandaMain) b.a_3;
			if (mSearchView != null && mSearchView.getVisibility() == View.VISIBLE) {
				mainActivity.runOnMain(new MainTabsRefocus(this));
				closeSearchView();
			} else if (AudioFileManager.getInstance().hasTasks()) {
				((PandaMain) b.a_3).showPromptDialog(2131230953, 2131230952);
			} else {
				mainActivity.hideHintView();
			}

			return true;
		}
		return super.ccKeyUp(keyCode, event);
	}

	/**
	 * Called by name from the action started in activateEnd; the update check itself runs on the
	 * activity through runOnMain.
	 */
	public void checkUpdate() {
		PandaMain mainActivity;
		b.h();
		mainActivity = (PandaMain) b.b();
		mainActivity.runOnMain(new UpdateCheckTask(this, mainActivity));
	}
}
