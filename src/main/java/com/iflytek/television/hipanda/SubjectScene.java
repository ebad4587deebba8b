/*
 * Drives one subject stage as a cocos2d layer that also hosts Android views for playback, source
 * browsing and a challenge game. onEnter plays the panda's entry animation, and its end calls
 * enterEndcall, which loads a playlist and then speaks a greeting or starts playing. The back key
 * and exitBegincall take the reverse path: they tear down playback and return to the main scene.
 * The int mTag picks the background, default items, animation ids and message codes. The flags
 * isEntering and isExiting decide which key and button actions may run. Button presses reach
 * subjectScenefunction, which routes them to the NormalPlayerView or to challenge levels held in a
 * shared static MatchView.
 */
package com.iflytek.television.hipanda;

import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.hipanda.component.TalkCallback;
import com.iflytek.hipanda.component.Talker;
import com.iflytek.hipanda.component.Talker.TalkingState;
import com.iflytek.hipanda.control.NormalPlayerView;
import com.iflytek.hipanda.control.PlayStateListener;
import com.iflytek.hipanda.control.PoetryTextView;
import com.iflytek.hipanda.control.SourceItemGridView;
import com.iflytek.hipanda.control.SourceItemListview;
import com.iflytek.hipanda.game.data.GameController;
import com.iflytek.hipanda.game.data.PlayList;
import com.iflytek.hipanda.game.data.ResultItem;
import com.iflytek.hipanda.game.view.GameScene;
import com.iflytek.hipanda.game.view.LayerMain;
import com.iflytek.hipanda.game.view.Panda;
import com.iflytek.hipanda.game.view.Panda.PandaState;
import com.iflytek.hipanda.subject.diary.DiaryCalendar;
import com.iflytek.hipanda.subject.diary.DiaryRecordView;
import com.iflytek.hipanda.subject.score.ChallengeView;
import com.iflytek.hipanda.subject.score.MatchView;
import com.iflytek.hipanda.util.SpriteResources;
import com.iflytek.hipanda.util.common.DateUtil;
import com.iflytek.hipanda.util.common.RandomUtil;
import com.iflytek.hipanda.util.common.ScreenScale;
import com.iflytek.hipanda.util.common.EventLogger;
import com.iflytek.hipanda.util.media.lePlayer.PlayState;

import java.util.Date;
import java.util.Random;
import java.util.Vector;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCViewLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.nodes.CCSprite;

/**
 * Callers must run initPlayList before onEnter, because onEnter, key handling and most buttons use
 * mPlayControl and the source views without null checks.
 */
public class SubjectScene extends CCViewLayer {
	private static final int LAYER_NUM_BACKGROUD = 0;
	public static final int TAG_PANDA = 50;
	public static final int TAG_SUBBACK = 51;
	public static final int TAG_SUBBACK_CHALLENGE = 52;
	/**
	 * isShowOtherView reports the scene as busy while a CHALLENGE_VIEW or CONGRATULATION_VIEW
	 * child is present, and LoadMatchView adds its view with the literal 19, which equals
	 * MATH_VIEW.
	 */
	public static final int CHALLENGE_VIEW = 17; // 挑战开始界面
	public static final int CONGRATULATION_VIEW = 18; // 比赛结果界面
	public static final int MATH_VIEW = 19; // 游戏界面
	/**
	 * One sprite is created when the class loads and shared by every instance. onEnter and the
	 * back key add it under TAG_SUBBACK, and enterEndcall and the challenge button remove every
	 * copy, so ccKeyUp checks for it before adding it again.
	 */
	static CCSprite subBackSprite = null; // 背景
	static {
		// The texture rect spans size.a by size.b and the sprite is centred at half of each, so it
		// covers that whole area.
		org.cocos2d.types.e size = org.cocos2d.nodes.b.h().j();
		subBackSprite = CCSprite.sprite(SpriteResources.askinSenceBg);
		subBackSprite.setPosition(size.a / 2.0f, size.b / 2.0f);
		subBackSprite.setTextureRect(org.cocos2d.types.e.a(size.a, size.b));
	}
	/**
	 * Cleared at the start of onEnter and set once enterEndcall has finished, so other code can
	 * poll whether entry has settled.
	 */
	public static boolean isSubjectSceneReady = false;
	PoetryTextView mPoetryTextView;
	
	private String TAG = "SubjectScene";
	/**
	 * Static, so one match view outlives calls and instances; onEnter sets it to null so that the
	 * first challenge of each entry builds a new one.
	 */
	public static MatchView matchView;

	/**
	 * main and mMain are both set in the constructor to the same activity cast to PandaMain, and
	 * the code below uses them interchangeably.
	 */
	final PandaMain main;
	TextView showSongName = null;

	public SubjectScene(float winWidth, float winHeight) {
		super(new org.cocos2d.types.i(0, 0, 0, 0), winWidth, winHeight);
		org.cocos2d.nodes.b.h();
		main = (PandaMain) org.cocos2d.nodes.b.b();
		setIsKeyEnabled(true);
		mMenu = new CCMenu(new org.cocos2d.types.i(0, 0, 0, 0));
		mMenu.setPosition(0.0f, 0.0f);
		addChild(mMenu, 10);
		org.cocos2d.nodes.b.h();
		mMain = (PandaMain) org.cocos2d.nodes.b.b();
		main.runOnMain(new ChallengeInitRunnable(this));
		
		// A failure in RandomUtil.init is printed and ignored so construction still completes.
		try{
			RandomUtil.init();
		}catch(Exception e){
			e.printStackTrace();
		}

		
		isEntering = false;
		isExiting = false;

		setVisible(false);
	}

	// 加载挑战界面
	private void LoadMatchView(int subject,int level) {
		// Stops the current playback first so audio does not keep running under the match. Reaches
		// this same layer through the scene's main layer.
		mMain.mGameScene.getMainLayer().getSubjectScene().stop();
		
		
		// Builds a new MatchView for the given subject and level when none exists or
		// LayerMain.isChallenge is set. setLevel runs either way, so a reused view still moves to
		// the requested level.
		if (matchView == null || LayerMain.isChallenge) {
			matchView = new MatchView(subject,level);
		}
		matchView.setLevel(level);

		mMain.mGameScene.getMainLayer().getSubjectScene()
				.addChild(matchView, 16, 19);

	}

	/**
	 * Frame name lists for the horse and duck animations; initButton passes each with its
	 * directory to SpriteResources.createAnimatedSprite.
	 */
	private static String STORY_HORSE = "storyStage/horse/";
	public static final String[] HorseImg = { "stage_story_horse0001.png",
			"stage_story_horse0002.png", "stage_story_horse0003.png",
			"stage_story_horse0004.png", "stage_story_horse0005.png",
			"stage_story_horse0006.png" };

	private static String MUSIC_DUCK = "songStage/duck/";
	
	public static final String[] DuckImg = { "stage_song_duck0001.png",
		"stage_song_duck0002.png" };

	/**
	 * Pairs of id and title used by addDefaultSource. The sets ending in 1 serve users aged five
	 * or under, the sets ending in 2 serve older users, and the music list serves both.
	 */
	private static String[][] mStoryDefaultItems1 = {
			{ "15479", "云朵盒子" }, { "15478", "愿望种子" }, { "15474", "一罐子花香" },
			{ "15472", "一袋子云朵" }, { "15219", "邮筒里的老鼠" },{ "15198", "毛毛虫号小火车" },{ "15219", "邮筒里的老鼠" },{ "16448", "星星开大会" },{ "16442", "小蜗牛" },
			{ "16415", "娃娃跳舞" },{ "16405", "青蛙唱歌" },{ "16394", "辣椒项链" } };

	private static String[][] mMusicDefaultItems1 = { { "29493", "小宝贝" },
			{ "13833", "爱我你就抱抱我" }, { "11468", "母鸭带小鸭" }, { "11471", "青蛙不吃水" },
			{ "10730", "小机灵之歌" }, { "16246", "小熊波比和圣诞老人" }, { "11295", "森林中的铁匠" },
			{ "15978", "杜鹃圆舞曲" }, { "10517", "彼得与狼" }, { "11302", "土耳其进行曲" } };

	private static String[][] mPoetryDefaultItems1 = { { "28361", "咏鹅" },
			{ "28305", "独坐敬亭山" }, { "28318", "江畔独步寻花" }, { "28320", "静夜思" },
			{ "28330", "梅花" }, { "28355", "小池" }, { "28364", "游子吟" }, { "28365", "渔歌子" },
			{ "28331", "悯农之锄禾日当午" }, { "28301", "春晓" } };

	private static String[][] mStoryDefaultItems2 = { { "13969", "渔童 上" },
			{ "13970", "渔童 中" }, { "13971", "渔童 下" }, { "12632", "鲁班造伞" },
			{ "26975", "三只小猪" }, { "15454", "缝衣服的风奶奶" }, { "13775", "一个蛤蟆四条腿" },
			{ "13777", "一园青菜成了精" }, { "13770", "小摇车" }, { "13767", "小五儿，小六儿" },
			{ "15566", "爱旅行的耳朵" } };

	private static String[][] mPoetryDefaultItems2 = {
			{ "28367", "早发白帝城" }, { "28356", "晓出净慈寺送林子方" }, { "28353", "乌衣巷" },
			{ "28346", "送元二使安西" }, { "28340", "塞下曲" }, { "28333", "墨梅" },
			{ "28326", "凉州词之黄河远上白云间" }, { "28324", "浪淘沙" },
			{ "28314", "惠崇春江晚景" }, { "28310", "古朗月行" } };
	
	/**
	 * Each pair becomes a ResultItem built from "0", the title at index 1, the id at index 0 and
	 * flag. Inserting at index 0 reverses the order: for three pairs A, B, C the vector holds C,
	 * B, A. The vector goes to setSourceSelectionItems with false.
	 */
	private void addDefaultItemsToPlay(String items[][], boolean flag) {
		Vector<ResultItem> vecItems = new Vector<ResultItem>();
		for (int i = 0; i < items.length; i++) {
			vecItems.add(0, new ResultItem("0", items[i][1], items[i][0], flag));
		}
		mPlayControl.setSourceSelectionItems(vecItems, false);

	}

	private void addDefaultSource() {
		// Age is computed from the stored birthday, parsed as yyyy-MM-dd, against the current
		// date. Example: an age of 6 with mTag 2 loads mStoryDefaultItems2.
		Date user_age_date = DateUtil.parseDate("yyyy-MM-dd",
				PandaApp.getGameManager().getBirthday());
		int age = DateUtil.getAge(user_age_date, new Date());
		Log.d(TAG," user age = "+age);
		if (age <= 5) {
			// Poetry (mTag 1) passes flag true; story and music pass false. Any other mTag hits
			// default and adds nothing.
			switch (mTag) {
			case 2:
				addDefaultItemsToPlay(mStoryDefaultItems1, false);
				break;
			case 10:
				addDefaultItemsToPlay(mMusicDefaultItems1, false);
				break;
			case 1:
				addDefaultItemsToPlay(mPoetryDefaultItems1, true);
				break;
			default:
				break;
			}

		} else {
			switch (mTag) {
			case 2:
				addDefaultItemsToPlay(mStoryDefaultItems2, false);
				break;
			case 10:
				addDefaultItemsToPlay(mMusicDefaultItems1, false);
				break;
			case 1:
				addDefaultItemsToPlay(mPoetryDefaultItems2, true);
				break;
			default:
				break;
			}
		}

	}

	public NormalPlayerView mPlayControl = null;
	public DiaryCalendar mDiaryCalendar = null;
	public DiaryRecordView mDiaryRecordView = null;
	/** 控制type。 1，诗词。2，故事 */
	int mTag = 2;

	/**
	 * Builds a new player on every call; initPlayList is its only caller and stores the result in
	 * mPlayControl.
	 */
	private NormalPlayerView getPlayerView() {
		return new NormalPlayerView(org.cocos2d.nodes.b.a_3);
	}

	/**
	 * Search results handed in by setSubject. The field starts as an empty vector and exitBegin
	 * sets it to null. enterEndcall plays it and skips the greeting whenever it is non-null, even
	 * when empty.
	 */
	private Vector<ResultItem> mSearchItem = new Vector<ResultItem>();
	// 目录
	public SourceItemGridView mSourceGrid = null;
	public SourceItemListview mSourceListview = null;

	/**
	 * 初始化控制/ 体现在 播放控制/搜索结果列表上
	 */
	public void initPlayList() {
		// Looks up views in the activity's layout, so that layout must already be set. The list
		// view's select listener comes from the main layer, so GameScene.getScene() must already
		// exist.
		PandaMain main = (PandaMain) org.cocos2d.nodes.b.a_3;
		mPlayControl = getPlayerView();
		mSourceGrid = (SourceItemGridView) main
				.findViewById(R.id.diagram_sourceitemgridview);
		mSourceListview = (SourceItemListview) main
				.findViewById(R.id.diagram_sourceitemlistview);
		mSourceListview.setSourceSelectListener(getMain().sourceSelectListener);
		
		poem_container = (LinearLayout) mMain.findViewById(R.id.poem_container); // 加载诗词story界面
		poem_container.setFocusable(false);
		poem_theme_image = (ImageView) mMain
				.findViewById(R.id.poem_theme_image);
		poem_title = (TextView) mMain.findViewById(R.id.poem_title);
		poem_content = (TextView) mMain
				.findViewById(R.id.poem_content);
		// The poem container starts hidden and unfocusable; hidePoemContainer hides it again, with
		// animation, later on.
		poem_container.setVisibility(View.GONE);

	}

	LinearLayout poem_container = null; // 诗词故事容器
	ImageView poem_theme_image = null;// 主题图片
	TextView poem_title = null; // 诗词影片名字题目
	TextView poem_content = null; // 诗词小片段

	// 是否处于刚进subject界面以及刚结束的状态。在这两种状态下，不能暂停以及last next
	private boolean isEntering = false;
	private boolean isExiting = false;
	/**
	 * Set to true by most button actions and by search playback in enterEndcall, and cleared in
	 * onEnter. While it is false, a play-group press other than id 2131361969 starts item 0
	 * instead of calling refreshCurrent.
	 */
	boolean isPlayOverBytips = false;

	/**
	 * The diary view is created and attached with -1 width and height (MATCH_PARENT) only on first
	 * use, with the main layer's close listener. Every call then shows it.
	 */
	private void recordDiaryView() {
		com.iflytek.msc.d.f.a("cocos3d", "recordDiaryView()");
		if (mDiaryRecordView == null) {
			mDiaryRecordView = new DiaryRecordView(org.cocos2d.nodes.b.a_3);
			mDiaryRecordView.setCloseListener(getMain().closeListener);
			org.cocos2d.nodes.b.a_3.addContentView(mDiaryRecordView,
					new LinearLayout.LayoutParams(-1, -1));
		}
		mDiaryRecordView.setVisibility(View.VISIBLE);
	}

	public void autoAddItems() {
		// Defaults are added only when the player holds no items, so a playlist restored from the
		// temp store in onEnter is kept.
		if (mPlayControl.getItemCount() <= 0) {
			addDefaultSource();
		}
	}

	/**
	 * Handles only the back key and always consumes it; other keys go to the superclass. Back
	 * unwinds one level, checked in this order: finish a pending exit, step the list up or back to
	 * the grid, close the grid, close the search view, and finally start the panda's exit
	 * animation.
	 */
	@Override
	public boolean ccKeyUp(int keyCode, KeyEvent event) {
		boolean result = true;
		com.iflytek.msc.d.f.a("SubjectScene ccKeyUp(int keyCode, KeyEvent event)" + keyCode);
		PandaMain am = (PandaMain) org.cocos2d.nodes.b.a_3;
		// Any pending click notification on the touch layer is cleared for every key, before any
		// handling.
		GameScene.getScene().getTouchLayer().clearNotifyClick();
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Log.d("mzgeng", "subjectScence-->ccKeyUp-->back");
			// A second back while the exit animation runs calls exitBegin at once instead of
			// waiting for the animation's callback.
			if (isExiting) {
				exitBegin();
			} else if(mSourceListview.getVisibility() == View.VISIBLE){
				// With preferTop set, back moves the list to its parent loader, reselects the top
				// position and keeps the list open. Clearing preferTop lets the next back leave
				// the list.
				if (SourceItemListview.preferTop) {
					SourceItemListview.preferTop = false;
					mSourceListview.setSelectedIndex(mSourceListview.adapter.getTopPosition());
					mSourceListview.setSourceLoader(mSourceListview.getSourceLoader().getParent());
					am.runOnMain(new SourceListRefresher(this));
				} else {
					// For mTag 11 the grid is not reopened; a message with what 4147, the subject
					// in arg1 and 4148 in arg2 goes to the activity handler instead. Other tags
					// clear the list selection and show the grid. The list is hidden in both
					// cases.
					if(mTag == 11){
						Message m = new Message();
						m.what = 4147; 
						m.arg1 = GameScene.getScene().getMainLayer()
								.getSubjectScene().getSubject();
						m.arg2 = 4148;
						((PandaMain) org.cocos2d.nodes.b.a_3).mMessageHandler
								.sendMessage(m);
					} else {
						if (mSourceListview.getSelection() != AdapterView.INVALID_POSITION) {
							mSourceListview
									.setSelectedIndex(AdapterView.INVALID_POSITION);
						}
						am.animateView(mSourceGrid, View.VISIBLE);
						am.runOnMain(new SourceGridRefresher(this));
					}
					am.animateView(mSourceListview, View.GONE);
				}
			}else if (mSourceGrid.getVisibility() == View.VISIBLE) {
				// Closing the grid clears its selection and sends the same 4147/4148 message as
				// the mTag 11 list case.
				am.animateView(mSourceGrid, View.GONE);
				if (mSourceGrid.getSelection() != AdapterView.INVALID_POSITION) {
					mSourceGrid
							.setSelectedIndex(AdapterView.INVALID_POSITION);
				}
				Message m = new Message();
				m.what = 4147; 
				m.arg1 = GameScene.getScene().getMainLayer()
						.getSubjectScene().getSubject();
				m.arg2 = 4148;
				((PandaMain) org.cocos2d.nodes.b.a_3).mMessageHandler
						.sendMessage(m);				
			}
			else if(getMain().mSearchView!= null && getMain().mSearchView.getVisibility() == View.VISIBLE){
				am.runOnMain(new TagMessageSender(this));
				getMain().closeSearchView();

			} else {
				hidePoetryText(); // 分享海报关闭隐藏
				int animationId = this
						.getAnimationIdByState(PandaState.STATE_OUT);
				// With no out animation for this subject, nothing is stopped here and only the
				// back sprite gets added.
				if (animationId != -1) {
					if (poem_container.getVisibility() == View.VISIBLE) // 若是诗词要在退出的时候要隐藏
						hidePoemContainer();
					// The talker, the main player, the player's state listener and menu touches
					// are all stopped before the animation starts. isExiting then lets a further
					// back, or the animation's end, run exitBegin.
					isEntering = false;
					getMain().aimSetFocusAble(false);
					// The name passed here matches exitBegincall below; renaming that method means
					// changing this string too.
					org.cocos2d.actions.e.c callfunc = org.cocos2d.actions.e.c.a(this,
							"exitBegincall", null);
					Panda.getPanda().stopAllActions();
					Panda.getPanda().setHeadClickable(false);
					getMain().mTalker.stopTalking();
					getMain().stopPlay();
					mPlayControl.setStateListener(null);
					mPlayControl.stopPlayback();
					mMenu.setIsTouchEnabled(false);
					isExiting = true;
					Panda.getPanda().doSomeThing(animationId,
							1, true, true, callfunc);
				}
				// The shared back sprite is added only when it is not already a child.
				if (getChildByTag(TAG_SUBBACK) == null) {
					addChild(subBackSprite, 15, TAG_SUBBACK);
				}
			}
		} else {
			result = super.ccKeyUp(keyCode, event);
		}
		return result;
	}

	private CCMenu mMenu;
	private PandaMain mMain;
	
	private void initButton() {
		org.cocos2d.types.e size = org.cocos2d.nodes.b.h().j();
		// Removing the previous age tip first stops tips from stacking when the scene is entered
		// again.
		deleteageTips();
		switch (mTag) {
		case 1:
			this.setBackground(SpriteResources.poemStageBg);
			// Poetry puts the age tip at 0.09 of winsize.a; the other subjects put it at 0.9.
			showAge(0.09f,0.86f);
			break;
		case 2:
			this.setBackground(SpriteResources.storyStageBg);
			SpriteResources.createAnimatedSprite(this, STORY_HORSE, HorseImg, size.a*0.8f, size.b*0.22f, 1.5f);
			showAge(0.9f,0.86f);
			break;
		case 10:
			this.setBackground(SpriteResources.songStageBg);
			SpriteResources.createAnimatedSprite(this, MUSIC_DUCK, DuckImg, size.a*0.12f, size.b*0.25f, 2.5f);
			showAge(0.9f,0.86f);
			break;
		case 11:
			this.setBackground(SpriteResources.everydayStageBg);
			// mTag 11 adds an album sprite under tag 4128, the same tag poemStageBallAction
			// clears, runs the rotate and scale actions on it and turns off the panda's head
			// click.
			CCSprite albumSplite = CCSprite.sprite(org.cocos2d.nodes.k.a().a(SpriteResources.actionTvDir+"everyday_album.png",
					ScreenScale.textureOption(240)));
			albumSplite.setPosition(org.cocos2d.types.d.c(
					size.a*0.75f,size.b*0.82f));
			addChild(albumSplite, 2, 4128);
			org.cocos2d.actions.f.n rotate = org.cocos2d.actions.f.n.a(0.5f, 10.0f);
			org.cocos2d.actions.f.p scale = org.cocos2d.actions.f.p.a(0.5f, 1.2f);
			albumSplite.runAction(org.cocos2d.actions.a.c.a(org.cocos2d.actions.f.r.a(rotate, rotate.j(), scale, scale.j())));
			Panda.getPanda().setHeadClickable(false);
			showAge(0.9f,0.86f);
			break;
		default:
			break;
		}

	}

	/**
	 * 分享海报语音朗读 掉用了才出现;
	 */
	public void showPoetryText() {
		((PandaMain) org.cocos2d.nodes.b.a_3).runOnMain(new PoetryToggleRunnable(this));
		
	}

	/**
	 * 隐藏海报
	 */
	public void hidePoetryText() {
		// Does nothing when the poster view was never created or is not visible, so callers can
		// call it unconditionally.
		if (mPoetryTextView != null && mPoetryTextView.getVisibility() == View.VISIBLE) {
			((PandaMain) org.cocos2d.nodes.b.a_3).animateView(mPoetryTextView,
					View.GONE);
		}
	}

	/**
	 * The tip image is chosen by the umid string: "3" gives notSetAgeImage, and "8" to "20" in
	 * steps of two give the One to Seven images. Any other umid leaves ageTips holding the sprite
	 * from an earlier call. With scaleX 0.9 and scaleY 0.86, the tip sits at 0.9 times winsize.a
	 * and 0.86 times winsize.b, at z order 3.
	 */
	public void showAge(float scaleX,float scaleY) {
	if (PandaApp.getGameManager().getUmid().equals("3")) {
		ageTips = CCSprite.sprite(org.cocos2d.nodes.k.a().a(
				SpriteResources.ageTipsDir
						+ SpriteResources.notSetAgeImage,
				ScreenScale.textureOption(240)));
	} else if (PandaApp.getGameManager().getUmid().equals("8")) {
		ageTips = CCSprite.sprite(org.cocos2d.nodes.k.a().a(
				SpriteResources.ageTipsDir
						+ SpriteResources.ageTipOneImage,
				ScreenScale.textureOption(240)));
	} else if (PandaApp.getGameManager().getUmid().equals("10")) {
		ageTips = CCSprite.sprite(org.cocos2d.nodes.k.a().a(
				SpriteResources.ageTipsDir
						+ SpriteResources.ageTipTwoImage,
				ScreenScale.textureOption(240)));
	} else if (PandaApp.getGameManager().getUmid().equals("12")) {
		ageTips = CCSprite.sprite(org.cocos2d.nodes.k.a().a(
				SpriteResources.ageTipsDir
						+ SpriteResources.ageTipThreeImage,
				ScreenScale.textureOption(240)));
	} else if (PandaApp.getGameManager().getUmid().equals("14")) {
		ageTips = CCSprite.sprite(org.cocos2d.nodes.k.a().a(
				SpriteResources.ageTipsDir
						+ SpriteResources.ageTipFourImage,
				ScreenScale.textureOption(240)));
	} else if (PandaApp.getGameManager().getUmid().equals("16")) {
		ageTips = CCSprite.sprite(org.cocos2d.nodes.k.a().a(
				SpriteResources.ageTipsDir
						+ SpriteResources.ageTipFiveImage,
				ScreenScale.textureOption(240)));
	} else if (PandaApp.getGameManager().getUmid().equals("18")) {
		ageTips = CCSprite.sprite(org.cocos2d.nodes.k.a().a(
				SpriteResources.ageTipsDir
						+ SpriteResources.ageTipSixImage,
				ScreenScale.textureOption(240)));
	} else if (PandaApp.getGameManager().getUmid().equals("20")) {
		ageTips = CCSprite.sprite(org.cocos2d.nodes.k.a().a(
				SpriteResources.ageTipsDir
						+ SpriteResources.ageTipSevenImage,
				ScreenScale.textureOption(240)));
	}
	ageTips.setPosition(org.cocos2d.types.d.c(winsize.a * scaleX,
			winsize.b * scaleY));
	this
			.addChild(
					ageTips,
					3);
	}
	public void deleteageTips() {
		// Detaches the tip but keeps the reference, so exitBegin can detach it again without a
		// null error.
		if (ageTips != null) {
			ageTips.removeSelf();
		}
	}


	public void destory() {
		// mPlayControl must have been created by initPlayList.
		mPlayControl.releasePlayer();
	}

	/**
	 * Runs when the entry animation started in onEnter finishes; onEnter passes this method's name
	 * as a string. It does real work only while isEntering is set, and otherwise just marks the
	 * scene ready.
	 */
	public void enterEndcall(Object target, Object data) {
		com.iflytek.msc.d.f.a("SubjectScene", "enterEndcall");
		if (isEntering) {
			isEntering = false;
			mMenu.setVisible(true);
			// Every child with the back-sprite tag is removed, not just the first.
			while (getChildByTag(TAG_SUBBACK) != null) {
				removeChildByTag(TAG_SUBBACK, false);
			}
			// Attaches again the state listener that the exit path detached, before any playback
			// starts.
			mPlayControl.setStateListener(updatelistener);
			// Search results take priority: they play at once, and the default items and greeting
			// are skipped.
			if (mSearchItem != null) {
				isPlayOverBytips = true;
				playSource(mSearchItem, false);
				isSubjectSceneReady = true;
				return; // 搜索直接朗读。
			}
			// mTag 3 loads nothing, mTag 11 builds its playlist from the profile's posts, and any
			// other tag fills in defaults only if the player is empty.
			if (mTag == 3) {

			} else if( mTag == 11){
				PlayList playList = new PlayList();
				playList.addItems(PandaApp.from(org.cocos2d.nodes.b.a_3).getProfile().getPosts() , false);
				mPlayControl.setPlayList(playList); // 用于日记下的temp update更新的情况
				
			} else{
				autoAddItems();
			}
			// With isEnterDone set, items are loaded but no greeting is spoken.
			if (isEnterDone)
				{
				isSubjectSceneReady = true;
				return;
			}
			if (((PandaMain) org.cocos2d.nodes.b.a_3).mCommandType != null) {
				LayerMain.isReady = true;
			} 
			if (mTag == 3) {
				getMain().mTalker.startTalkByScene(R.string.scene_listeningbook,
						R.string.talk_listeningbook, mTag, null);
				return;
			} else if (mTag == 11) {
				getMain().mTalker.stopTalking();
				if (PandaMain.isNetworkAvailable((PandaMain) org.cocos2d.nodes.b.a_3)) {
					mPlayControl.playItemAt(0);
				} else {
					getMain().mTalker.playRandomHint();
				}
				isSubjectSceneReady = true;
				return;
			} else {
				Log.d("WEN", "" + System.currentTimeMillis());
				// The greeting for tags 10, 2 and 1 passes playOverListener, which receives the
				// end of the talk.
				if (mTag == 10) {
					getMain().mTalker.startTalkByScene(R.string.scene_music,
							R.string.talk_music, mTag, playOverListener);
				} else if (mTag == 2) {
					getMain().mTalker.startTalkByScene(R.string.scene_story,
							R.string.talk_story, mTag, playOverListener);
				} else if (mTag == 1) {
					getMain().mTalker.startTalkByScene(R.string.scene_poetry,
							R.string.talk_poetry, mTag, playOverListener);
				}
			}
			isSubjectSceneReady = true;
			Log.d("wwwwww", "11"+isSubjectSceneReady);
			Log.d("WEN", "" + System.currentTimeMillis());
		}else{
			isSubjectSceneReady = true;
		}

	}
	public void exitBegin(){
		// The age-tip removal and the ClearChildrenRunnable thread run on every call. The teardown
		// inside the isExiting check runs once per exit because the flag is cleared first, so the
		// animation callback and a repeated back key cannot both tear down. A null mPlayControl
		// returns before the thread starts.
		Log.i(TAG, "exitBegin");
		if (ageTips != null) {
			ageTips.removeSelf();
		}
		if (isExiting) {
			isExiting = false;
			if (mPlayControl == null) {
				return;
			}
			// Setting this to null makes the next enterEndcall skip the search branch unless
			// setSubject supplies new results.
			mSearchItem = null;
			if (getModal(mTag) != null && getModal(mTag).getProtocol() != null) {
				getModal(mTag).getProtocol().setListener(null);	
			}
			mPlayControl.setStateListener(null);
			mPlayControl.stopPlayback();

			getMain().mTalker.stopTalking();
			if(GameScene.getScene() != null){
				GameScene.getScene().getTouchLayer().popHide();
			}
			// Removes every panda child, because each onEnter adds the shared Panda again.
			while (getChildByTag(TAG_PANDA) != null) {
				removeChildByTag(TAG_PANDA, false);
			}
			// The main scene is shown before the SceneRemover thread starts.
			GameScene.getScene().getMainLayer().showMainScene(); // 退出要show
																	// MainScene
																	// 的东西
			
			Thread t = new Thread(new SceneRemover(this));
			t.start();
		}

		
		// This thread starts whether or not isExiting was set.
		Thread t = new Thread(new ClearChildrenRunnable(this));
		t.start();
		
	}
	
	public void exitBegincall(Object target, Object data) {
		// Called when the out animation from ccKeyUp ends. Hides the song name on the UI thread,
		// removes the stage's animated sprites, then runs exitBegin.
		this.main.runOnUiThread(new SongNameHider(this));
		 SpriteResources.removeAnimatedSprites(this);
		 exitBegin();
	}

	private TalkCallback playOverListener = new PlayOverCallback(this);

	// 保存handler
	public static MatchViewHandler challengeHandler = null;

	/**
	 * The fully qualified name chooses this package's PlayStateListener class for a field typed
	 * with the control package's interface. It is attached in enterEndcall and detached on exit.
	 */
	private PlayStateListener updatelistener = new com.iflytek.television.hipanda.PlayStateListener(this);

	@Override
	public boolean isBusy() {
		// Busy means an overlay is up, entry or exit is in progress, or the player is playing or
		// buffering. A paused or free player with no overlay is not busy.
		com.iflytek.msc.d.f.a("SublistView getPlayState() = " + mPlayControl.getPlayState());
		return isShowOtherView()
				|| (mPlayControl.getPlayState() == PlayState.Playing)
				|| (mPlayControl.getPlayState() == PlayState.Buffering);
	}

	public boolean isShowOtherView() {
		// The diary record and calendar views count only when visible; challenge and result views
		// count when present as tagged children.
		return (mDiaryRecordView != null && mDiaryRecordView.getVisibility() == View.VISIBLE) || (mDiaryCalendar != null && mDiaryCalendar.getVisibility() == View.VISIBLE)
			|| getChildByTag(CHALLENGE_VIEW) != null // 挑战view
			|| getChildByTag(CONGRATULATION_VIEW) != null // 比赛结果是不是应该存在
			|| isExiting
			|| isEntering;
	}

	
	/**
	 * Bounce state for poemStageBallAction: hight is the next jump height and t the next shadow
	 * scale.
	 */
	int hight = 300;
	CCSprite ball = null;
	CCSprite ballshadow = null;
	float t = 0.4f;
	CCSprite ageTips = null;
	/**
	 * Read once when the instance is created; showAge places tips from it.
	 */
	org.cocos2d.types.e winsize = org.cocos2d.nodes.b.h().j();

	/**
	 * 足球角色
	 * 
	 * @param dt
	 */
	public void poemStageBallAction(float dt) {
		
		org.cocos2d.types.e size = org.cocos2d.nodes.b.h().i();
		ball = CCSprite.sprite(org.cocos2d.nodes.k.a().a(
				SpriteResources.actionTvDir + "poem_football.png",
				ScreenScale.textureOption(240)));
		ballshadow = CCSprite.sprite(org.cocos2d.nodes.k.a().a(
				SpriteResources.actionTvDir + "poem_footballshadow.png",
				ScreenScale.textureOption(240)));

		ball.setPosition(org.cocos2d.types.d.c(size.a * 0.2f, size.b * 0.331f));
		ballshadow
				.setPosition(org.cocos2d.types.d.c(size.a * 0.2f, size.b * 0.35f - 70.0f));
		// The ball and shadow from the last call share tag 4128, so two removals clear the pair
		// (or the mTag 11 album sprite) before the new pair is added under that tag.
		removeChildByTag(4128, true);
		removeChildByTag(4128, true);
		this.addChild(ball, 2, 4128);
		this.addChild(ballshadow, 2, 4128);
		org.cocos2d.actions.f.h jump = org.cocos2d.actions.f.h.a(2.0f, org.cocos2d.types.d.c(0, 0), hight, 1);
		org.cocos2d.actions.f.p scale = org.cocos2d.actions.f.p.a(1.0f, t);
		org.cocos2d.actions.f.r sp = org.cocos2d.actions.f.r.a(scale, scale.j());
		ball.runAction(jump);
		ballshadow.runAction(sp);

		// 每次弹跳降低高度并放大影子，降到0后重新开始
		hight -= 50;
		// Over six calls hight runs 300, 250, 200, 150, 100, 50 and t runs 0.4 to 0.9. After the
		// 50 bounce, hight equals 0 and both reset. The reset tests equality, so the start value
		// and the step must keep hight landing exactly on 0.
		t += 0.1f;
		if (hight == 0) {
			hight = 300;
			t = 0.4f;
		}

	}

	@Override
	public void onEnter() {
		// isSubjectSceneReady, isPlayOverBytips and isEnterDone are reset before the entry
		// animation starts.
		isSubjectSceneReady = false;
		main.runOnMain(new SongNameReset(this));
		isPlayOverBytips = false;
		getMain().aimSetFocusAble(true);
		isEnterDone = false;
		Log.d(TAG, "onEnter + " + mTag);
		mMenu.setVisible(false);

		// Drops any match view left from an earlier challenge and sets the static to null, so
		// LoadMatchView builds a new one.
		if (mMain.mGameScene.getMainLayer().getSubjectScene()
				.getChildByTag(MATH_VIEW) != null) {
			removeChildByTag(MATH_VIEW, true);

		}
		
		matchView = null;
		
		// isEntering must be set before the into animation, because its end calls enterEndcall,
		// which does nothing otherwise. If this subject has no into animation, enterEndcall is not
		// triggered from here and isEntering stays true.
		isEntering = true;
		int animationId = this.getAnimationIdByState(PandaState.STATE_INTO);
		org.cocos2d.actions.e.c callfunc = org.cocos2d.actions.e.c.a(this, "enterEndcall", null);
		if (animationId != -1) {
			Panda.getPanda().doSomeThing(animationId,
					1, true, true, callfunc);

		}
		addChild(Panda.getPanda(), 111, TAG_PANDA);
		addChild(subBackSprite, 15, TAG_SUBBACK);

		// Touch is turned off on this layer and on the game touch layer while the panda enters.
		setIsTouchEnabled(false); // 加载子板块view不能点击
		isExiting = false;
		if(GameScene.getScene() != null){
			GameScene.getScene().getTouchLayer().setIsTouchEnabled(false);	
		}
		// The player receives mTag and, when a GameController exists, its temp store as playlist.
		// Both happen before initButton draws the stage; super.onEnter runs last.
		mPlayControl.setSourceType(mTag);
		if (getModal(mTag) != null) {
			mPlayControl.setPlayList(getModal(mTag).getTempStore());
		}
		
		initButton();
		super.onEnter();

	}

	public LinearLayout getPoem_container() {
		return poem_container;
	}

	public void playSource(ResultItem item, boolean flag) {
		// mTag 11 forces flag to true whatever the caller passed.
		if (11 == mTag) {
			flag = true;
		}
		mPlayControl.addItemAndPlay(item, flag);
	}

	public void playSource(Vector<ResultItem> item, boolean flag) {
		// The same mTag 11 rule applies when playing a whole vector.
		if (11 == mTag) {
			flag = true;
		}
		mPlayControl.setItemsAndPlay(item, flag);
	}

	@Override
	public void onExit() {
		
		Log.d(TAG, "onExit");
		super.onExit();
	}

	@Override
	public void pause() {
		Log.i(TAG, "subjectScence pause");
		// Playback pauses only when org.cocos2d.nodes.b.h().d() returns false; the layer itself
		// pauses either way.
		if (!org.cocos2d.nodes.b.h().d()) {
			mPlayControl.pausePlayback();
		}
		
		super.pause();

	}

	@Override
	public void resume() {
		super.resume();
		Log.i(TAG, "subjectScence resume");
		PlayState state = mPlayControl.getPlayState();
		// When audio is still playing or buffering, the panda's play animation for this subject
		// restarts with -1 and false.
		if (state == PlayState.Playing || state == PlayState.Buffering) {
			int animationId = this
					.getAnimationIdByState(PandaState.STATE_PLAY);
			if (animationId != -1) {
				Panda.getPanda()
						.doSomeThing(animationId, -1, false);
			}
		}
	}



	public CCSprite bkSprite_ = null;
	int TAG_BACKGROUND = 4151;

	@Override
	public void setBackground(org.cocos2d.opengl.f texture) {
		// Stretches the texture over the layer's full width and height, centred, at z order
		// LAYER_NUM_BACKGROUD with tag 4151.
		bkSprite_ = new CCSprite(texture);
		bkSprite_.setPosition(this.getWidth() / 2.0f, this.getHeight() / 2.0f);
		bkSprite_.setTextureRect(org.cocos2d.types.e.a(this.getWidth(), this.getHeight()));
		this.addChild(bkSprite_, LAYER_NUM_BACKGROUD, TAG_BACKGROUND);
	}


	/**
	 * Disabling adds one CCColorLayer child with tag and z order 1009, and enabling removes it.
	 * The shot button stays enabled except when touch is disabled while the search view is
	 * visible. GameScene.getScene() and the main layer's mSearchView must both be non-null.
	 */
	@Override
	public void setIsTouchEnabled(boolean enableTouch) {
		GameScene.getScene().getTouchLayer().setBtnShotEnable(true);

		if(!enableTouch){
			if(getChildByTag(1009) == null){
			this.addChild(CCColorLayer.node(org.cocos2d.types.i.a(0, 0, 0, 0)), 1009, 1009);
			}
			if(getMain().mSearchView.getVisibility() == View.VISIBLE){
				// 遮挡了键盘，键盘不能响应事件
				GameScene.getScene().getTouchLayer().setBtnShotEnable(false);
			} else {
				GameScene.getScene().getTouchLayer().setBtnShotEnable(true);
			}
		} else{
			GameScene.getScene().getTouchLayer().setBtnShotEnable(true);
			removeChildByTag(1009, true);
		}
		super.setIsTouchEnabled(enableTouch);
	}

	public void showMiniPlayer(boolean stop) {
		if (mTag == 3) {
		}
	}

	/**
	 * levelNow runs from 1 to levelSum and is reused by the replay and next-level buttons.
	 */
	private int levelNow = 0; // 当前关卡
	private int levelSum = 0; // 总关卡数
	public int getSubject() {
		return mTag;
	}

	public void setSubject(int subject, Vector<ResultItem> searchItem) {
		// Must run before onEnter reads mTag. Passing null for searchItem gives the greeting path
		// in enterEndcall.
		mTag = subject;
		mSearchItem = searchItem ;
	}

	public int getAnimationIdByState(PandaState state) {

		// Maps subject and state to an animation id. The hundreds digit comes from the subject (6
		// for 1, 9 for 11, 8 for 10, 7 for 3, 5 otherwise) and the last digit from the state, so
		// mTag 1 with STATE_OUT gives 604. mTag 3 uses 706 for both PLAY and TALK. Any state not
		// listed returns -1, which callers treat as no animation.
		switch (mTag) {
		case 1:
			switch (state) {
			case STATE_FREE:
				return 601;
			case STATE_PLAY:
				return 602;
			case STATE_WAIT_RESULT:
				return 605;
			case STATE_LISTEN_START:
				return 603;
			case STATE_OUT:
				return 604;
			case STATE_INTO:
				return 600;
			case STATE_TALK:
				return 606;
			default:
				break;
			}
			break;
		case 11:
			switch (state) {
			case STATE_FREE:
				return 901;
			case STATE_PLAY:
				return 902;
			case STATE_WAIT_RESULT:
				return 905;
			case STATE_LISTEN_START:
				return 903;
			case STATE_OUT:
				return 904;
			case STATE_INTO:
				return 900;
			case STATE_TALK:
				return 906;
			default:
				break;
			}
			break;
		case 10:
			switch (state) {
			case STATE_FREE:
				return 801;
			case STATE_PLAY:
				return 802;
			case STATE_WAIT_RESULT:
				return 805;
			case STATE_LISTEN_START:
				return 803;
			case STATE_OUT:
				return 804;
			case STATE_INTO:
				return 800;
			case STATE_TALK:
				return 806;
			default:
				break;
			}
			break;
		case 3:
			switch (state) {
			case STATE_FREE:
				return 701;
			case STATE_LISTEN_START:
				return 703;
			case STATE_WAIT_RESULT:
				return 705;
			case STATE_PLAY:
			case STATE_TALK:
				return 706;
			case STATE_OUT:
				return 704;
			case STATE_INTO:
				return 700;
			default:
				break;
			}
			break;
		default:
			switch (state) {
			case STATE_FREE:
				return 501;
			case STATE_LISTEN_START:
				return 503;
			case STATE_WAIT_RESULT:
				return 505;
			case STATE_PLAY:
				return 502;
			case STATE_TALK:
				return 506;
			case STATE_OUT:
				return 504;
			case STATE_INTO:
				return 500;
			default:
				break;
			}
			break;
		}
		return -1;
	}

	public LayerMain getMain() {
		// Requires GameScene.getScene() to be non-null.
		return GameScene.getScene().getMainLayer();
	}

	public GameController getModal(int tag) {
		// Callers in this class null-check the returned GameController.
		return PandaApp.from(org.cocos2d.nodes.b.a_3).getPlayList(tag);
	}

	public void stop() {
		mPlayControl.stopPlayback();
	}

	public SourceItemGridView getmSourceGrid() {
		return mSourceGrid;
	}

	public SourceItemListview getmSourceListview() {
		return mSourceListview;
	}

	public void setmSourceGrid(SourceItemGridView mSourceGrid) {
		this.mSourceGrid = mSourceGrid;
	}

	public void setmSourceListview(SourceItemListview mSourceListview) {
		this.mSourceListview = mSourceListview;
	}

	public int getmTag() {
		return mTag;
	}

	public void setmTag(int mTag) {
		this.mTag = mTag;
	}

	

	public void loadChallengeView(int type) {
		// Sits at z order 1010 under CHALLENGE_VIEW, so isShowOtherView reports busy while it is
		// present.
		ChallengeView challengeView = new ChallengeView(ScreenScale.scale(300), ScreenScale.scale(450), type);
		this.addChild(challengeView, 1010, CHALLENGE_VIEW);
	}
	
	public void hidePoemContainer() {
			if (poem_container != null && poem_container.getVisibility() == View.VISIBLE) {
				((PandaMain) org.cocos2d.nodes.b.a_3).animateView(poem_container, View.GONE);
			}
	}

	/**
	 * 子板块按钮点击处理（上一首、播放/暂停、菜单、下一首、挑战等）
	 */
	public void subjectScenefunction(View view) {
		com.iflytek.msc.d.f.a(TAG, "subjectScenefunction()");
		// Touch is turned off before dispatch, and an empty player gets default items so the
		// navigation actions have something to play. Each group of case labels shares one action.
		GameScene scene = (GameScene) org.cocos2d.nodes.b.h().f();
		PandaMain am = (PandaMain) org.cocos2d.nodes.b.a_3;
		scene.getTouchLayer().clearNotifyClick();
		setIsTouchEnabled(false);
		if (mPlayControl != null) {
			Log.d("WenBing_T", "" + mPlayControl.getItemCount());
		}
		if (mPlayControl != null && mPlayControl.getItemCount() == 0) {
			addDefaultSource();
		}
		switch (view.getId()) {
		case 2131361968:
		case 2131361973:
		case 2131361979:
		case 2131361986:
			// Calls stopPlayback in a loop until the state reads Free; an active recording also
			// stops the talker and the panda before playPrevious.
			isPlayOverBytips = true;
			while (mPlayControl.getPlayState() != PlayState.Free) {
				Log.d("ybpan", "mPlayControl.getState()" + mPlayControl.getPlayState());
				mPlayControl.stopPlayback();
			}
			if (Talker.getState() == TalkingState.Recording) {
				scene.getMainLayer().mTalker.stopTalking();
				Panda.getPanda().stopAllActions();
			}
			mPlayControl.playPrevious();
			break;
		case 2131361969:
		case 2131361974:
		case 2131361980:
		case 2131361987:
			if (Talker.getState() == TalkingState.Recording) {
				scene.getMainLayer().mTalker.stopTalking();
				Panda.getPanda().stopAllActions();
			}
			// Only id 2131361969, or an already set isPlayOverBytips, reaches refreshCurrent.
			// Otherwise the first press sets the flag, silences the talker and starts item 0.
			if (view.getId() != 2131361969 && !isPlayOverBytips) {
				isPlayOverBytips = true;
				getMain().mTalker.stopTalking();
				mPlayControl.playItemAt(0);
				break;
			}
			mPlayControl.refreshCurrent();
			break;
		case 2131361970:
		case 2131361975:
		case 2131361981:
		case 2131361988:
			isPlayOverBytips = true;
			if (Talker.getState() == TalkingState.Recording) {
				scene.getMainLayer().mTalker.stopTalking();
				Panda.getPanda().stopAllActions();
			}
			// Each of these ids turns off focus on the fixed set of ids listed with it before the
			// source browser refreshes.
			if (view.getId() == 2131361988) {
				main.findViewById(2131361986).setFocusable(false);
				main.findViewById(2131361987).setFocusable(false);
				main.findViewById(2131361989).setFocusable(false);
				main.findViewById(2131361990).setFocusable(false);
				main.findViewById(2131361988).setFocusable(false);
				main.findViewById(2131361991).setFocusable(false);
			}
			if (view.getId() == 2131361975) {
				main.findViewById(2131361973).setFocusable(false);
				main.findViewById(2131361974).setFocusable(false);
				main.findViewById(2131361976).setFocusable(false);
				main.findViewById(2131361977).setFocusable(false);
				main.findViewById(2131361975).setFocusable(false);
			}
			if (view.getId() == 2131361981) {
				main.findViewById(2131361979).setFocusable(false);
				main.findViewById(2131361980).setFocusable(false);
				main.findViewById(2131361982).setFocusable(false);
				main.findViewById(2131361983).setFocusable(false);
				main.findViewById(2131361981).setFocusable(false);
				main.findViewById(2131361984).setFocusable(false);
			}
			if (view.getId() == 2131361970) {
				main.findViewById(2131361968).setFocusable(false);
				main.findViewById(2131361969).setFocusable(false);
				main.findViewById(2131361971).setFocusable(false);
				main.findViewById(2131361970).setFocusable(false);
			}
			// mTag 9 logs a fixed event id; other tags log a playlist open for mTag.
			if (mTag == 9) {
				EventLogger.logEvent(2131231033);
			} else {
				EventLogger.logPlaylistOpen(mTag);
			}
			hidePoetryText();
			am.runOnMain(new SourceRefreshRunnable(this, scene));
			break;
		case 2131361971:
		case 2131361976:
		case 2131361982:
		case 2131361989:
			isPlayOverBytips = true;
			// The same stop loop and recording check as for previous, followed by playNext.
			while (mPlayControl.getPlayState() != PlayState.Free) {
				mPlayControl.stopPlayback();
			}
			if (Talker.getState() == TalkingState.Recording) {
				scene.getMainLayer().mTalker.stopTalking();
				Panda.getPanda().stopAllActions();
			}
			mPlayControl.playNext();
			break;
		case 2131361984:
		case 2131361991: {
			// 进入挑战
			isEntering = false;
			LayerMain.isBack = false;
			isPlayOverBytips = true;
			while (getChildByTag(TAG_SUBBACK) != null) {
				removeChildByTag(TAG_SUBBACK, false);
			}
			mPlayControl.pausePlayback();
			scene.getMainLayer().mTalker.stopTalking();
			scene.getMainLayer().getMainPlayer().stop();
			scene.getTouchLayer().popHide();
			Message m = new Message();
			if (mTag == 1) {
				m.what = 4151;
			}
			if (mTag == 2) {
				m.what = 4152;
			}
			main.mMessageHandler.sendMessage(m);
			if (mMain.mGameScene.getMainLayer().getSubjectScene()
					.getChildByTag(MATH_VIEW) != null) {
				removeChildByTag(MATH_VIEW, true);
			}
			if (poem_container.getVisibility() == View.VISIBLE) {
				hidePoemContainer();
			}
			hidePoetryText();
			Panda.getPanda().stopAllActions(Boolean.valueOf(false));
			// levelNow is drawn uniformly from 1 to levelSum, so levelSum 5 gives 1 to 5.
			// Random.nextInt throws IllegalArgumentException when levelSum is 0 or less.
			levelSum = PandaApp.getGameInfo().getTotalLevel(mTag);
			levelNow = new Random().nextInt(levelSum) + 1;
			LoadMatchView(mTag, levelNow);
			break;
		}
		case 2131362007: {
			// 重玩当前关卡
			if (matchView != null) {
				matchView.removeSelf();
			}
			Message m = new Message();
			m.what = 4162;
			main.mMessageHandler.sendMessage(m);
			while (mMain.mGameScene.getMainLayer().getSubjectScene()
					.getChildByTag(CONGRATULATION_VIEW) != null) {
				mMain.mGameScene.getMainLayer().getSubjectScene()
						.removeChildByTag(CONGRATULATION_VIEW, false);
			}
			LoadMatchView(mTag, levelNow);
			break;
		}
		case 2131362008: {
			// 下一关
			if (matchView != null) {
				matchView.removeSelf();
			}
			Message m = new Message();
			m.what = 4162;
			main.mMessageHandler.sendMessage(m);
			while (mMain.mGameScene.getMainLayer().getSubjectScene()
					.getChildByTag(CONGRATULATION_VIEW) != null) {
				mMain.mGameScene.getMainLayer().getSubjectScene()
						.removeChildByTag(CONGRATULATION_VIEW, false);
			}
			// Wraps after the last level: with levelSum 5 and levelNow 5, levelNow becomes 0 and
			// the increment gives 1.
			if (levelNow >= levelSum) {
				levelNow = 0;
			}
			levelNow++;
			LoadMatchView(mTag, levelNow);
			break;
		}
		case 2131362009: {
			// 退出挑战
			if (matchView != null) {
				// Removes the match and its back sprites, sends what 4153 for mTag 1 or 4160 for
				// mTag 2 (0 otherwise) with arg1 4162, then clears all result views. Playback is
				// not resumed here.
				matchView.removeSelf();
			}
			while (matchView != null
					&& matchView.getChildByTag(TAG_SUBBACK_CHALLENGE) != null) {
				matchView.removeChildByTag(TAG_SUBBACK_CHALLENGE, false);
			}
			Message m = new Message();
			if (mTag == 1) {
				m.what = 4153;
			}
			if (mTag == 2) {
				m.what = 4160;
			}
			m.arg1 = 4162;
			main.mMessageHandler.sendMessage(m);
			while (mMain.mGameScene.getMainLayer().getSubjectScene()
					.getChildByTag(CONGRATULATION_VIEW) != null) {
				mMain.mGameScene.getMainLayer().getSubjectScene()
						.removeChildByTag(CONGRATULATION_VIEW, false);
			}
			break;
		}
		default:
			break;
		}
	}

	/**
	 * When true, enterEndcall loads items but skips the greeting and the ready handling; onEnter
	 * resets it to false.
	 */
	public static boolean isEnterDone = false;

}
