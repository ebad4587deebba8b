/*
 * Shows the end-of-round result panel, where the celebration image, the spoken tip and the number
 * of stars lit all come from the score. onEnter calls updateView, which resets the stars and
 * starts a chain: runAction flies a bright star in, StarCallBack lights the matching gray star,
 * opens a particle burst and schedules ParticleEndCallback, and that callback starts the next star
 * while mStarCount stays above zero. mStarCount and mCurStarTag are the state this chain shares.
 * The three buttons reach onButtonClick through ClickCallback to replay, open the next level or
 * open ChallengeView. The back key messages the scene handlers and closes the layer, and onExit
 * releases the players and re-enables the game scene.
 */
package com.iflytek.hipanda.subject.score;

import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;

import com.iflytek.hipanda.game.data.ResultItem;
import com.iflytek.hipanda.game.view.ButtonSprite;
import com.iflytek.hipanda.game.view.GameScene;
import com.iflytek.hipanda.game.view.LayerMain;
import com.iflytek.hipanda.game.view.Panda;
import com.iflytek.hipanda.game.view.Panda.PandaState;
import com.iflytek.hipanda.game.view.ParticleEmission;
import com.iflytek.hipanda.util.common.ScreenScale;
import com.iflytek.hipanda.util.media.lePlayer;
import com.iflytek.television.hipanda.PandaApp;
import com.iflytek.television.hipanda.PandaMain;
import com.iflytek.television.hipanda.R;
import com.iflytek.television.hipanda.SubjectScene;

import org.cocos2d.actions.f.j;
import org.cocos2d.actions.f.q;
import org.cocos2d.actions.f.r;
import org.cocos2d.actions.f.s;
import org.cocos2d.layers.CCViewLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.k;
import org.cocos2d.types.h;
import org.cocos2d.types.i;

public class CongratulationView extends CCViewLayer {

	public static final String TAG = "CongratulationView";
	/**
	 * Tags of this layer's children; every later lookup goes through getChildByTag with these
	 * values.
	 */
	public static final int TAG_CELEBRATE_TEXT = 1;
	public static final int TAG_PARTICLE_EMISS = 2;

	/**
	 * TAG_STAR_ONE to TAG_STAR_THREE must stay consecutive, because ParticleEndCallback reaches
	 * the next gray star by incrementing mCurStarTag.
	 */
	public static final int TAG_STAR_ONE = 3;
	public static final int TAG_STAR_TWO = 4;
	public static final int TAG_STAR_THREE = 5;
	public static final int TAG_STAR_RESULT = 6;

	/**
	 * Tags of the bright stars that fly in; runAction and StarCallBack map each gray star tag to
	 * one of these three.
	 */
	public static final int TAG_STAR_RESULT_LEFT = 9;
	public static final int TAG_STAR_RESULT_CENTER = 16;
	public static final int TAG_STAR_RESULT_RIGHT = 17;

	public static final int TAG_LABEL_LOCAL = 7;
	public static final int TAG_LABEL_ALL = 8;
	public static final int TAG_MENU = 9;

	public static final String IMG_BACKGROUND = "challenge_img/congratulation_bg.png";
	/**
	 * The ONE to FOUR names run opposite to the file numbers: ONE is shown for three or more stars
	 * and FOUR for none.
	 */
	public static final String IMG_CELEBRATE_RESULT_ONE = "challenge_img/challenge_result_3.png";
	public static final String IMG_CELEBRATE_RESULT_TWO = "challenge_img/challenge_result_2.png";
	public static final String IMG_CELEBRATE_RESULT_THREE = "challenge_img/challenge_result_1.png";
	public static final String IMG_CELEBRATE_RESULT_FOUR = "challenge_img/challenge_result_0.png";
	public static final String IMG_STAR_LEFT_GRAY = "challenge_img/star_left_gray.png";
	public static final String IMG_STAR_CENTER_GRAY = "challenge_img/star_center_gray.png";
	public static final String IMG_STAR_RIGHT_GRAY = "challenge_img/star_right_gray.png";
	public static final String IMG_STAR_LEFT_BRIGHT = "challenge_img/star_left_bright.png";
	public static final String IMG_STAR_CENTER_BRIGHT = "challenge_img/star_center_bright.png";
	public static final String IMG_STAR_RIGHT_BRIGHT = "challenge_img/star_right_bright.png";

	public static final String IMG_REPLAY_DEFAULT = "challenge_img/result_replay.png";
	public static final String IMG_REPLAY_PRESS = "challenge_img/result_replay_p.png";
	public static final String IMG_NEXT_DEFAULT = "challenge_img/result_next.png";
	public static final String IMG_NEXT_PRESS = "challenge_img/result_next_p.png";
	public static final String IMG_MENU_DEFAULT = "challenge_img/result_menu.png";
	public static final String IMG_MENU_PRESS = "challenge_img/result_menu_p.png";

	/**
	 * These tag the buttons inside whoMenu, not this layer, so they can share values with the
	 * layer tags.
	 */
	private static final int TAG_BTN_REPLAY = 1;
	private static final int TAG_BTN_NEXT = 2;
	private static final int TAG_BTN_MENU = 3;


	private k mTextureCache;

	private PandaMain mPandaMain;

	/**
	 * Durations in seconds: PARTICLE_TIME is the delay before ParticleEndCallback ends a burst,
	 * COME_TIME is used by the first part of a star's animation, and MOVE_TIME by the step aimed
	 * at the gray star.
	 */
	private static final float PARTICLE_TIME = 0.5f;
	private static final float COME_TIME = 0.5f;
	private static final float MOVE_TIME = 0.05f;

	/**
	 * Stars still to light; updateView and ParticleEndCallback each decrement it before starting a
	 * star, and it is also the tip index read in updateView.
	 */
	private int mStarCount;
	private int mDataModel = 2;
	private int mLevel;
	private int mScore;
	private lePlayer mPlayerStar = null;
	private lePlayer mPlayerTip = null;

	/**
	 * Density argument passed to every texture cache lookup in this layer.
	 */
	private int mDensity = 0;
	/**
	 * Gray star tag now being lit; updateView sets it to TAG_STAR_ONE and ParticleEndCallback
	 * advances it.
	 */
	private int mCurStarTag = TAG_STAR_ONE;

	public CongratulationView(float width, float height, int score, int level,
			int dataModel) {
		super(new i(0, 0, 0, 180), width, height);
		com.iflytek.msc.d.f.a(TAG, "CongratulationView");
		this.mPandaMain = (PandaMain) org.cocos2d.nodes.b.a_3;
		this.mTextureCache = k.a();

		this.mDensity = (int) (ScreenScale.textureOption(240) * ScreenScale.density);
		this.mLevel = level;
		this.mScore = score;
		this.mDataModel = dataModel;
		// One star for every three points of score.
		this.mStarCount = mScore / 3;
		// With integer division a score of 7 gives 2 stars and any score below 3 gives 0; initView
		// needs this count to pick the result image.
		initView();
	}

	/**
	 * Hides the subject scene's mini player and adds a MatchView for the same data model and level
	 * at z 13 with tag 19; onButtonClick calls it after mLevel is set.
	 */
	private void loadMatchView() {
		com.iflytek.msc.d.f.a(TAG, "LoadMatchView");
		
		mPandaMain.mGameScene.getMainLayer().getSubjectScene()
				.showMiniPlayer(false);
		MatchView matchView = new MatchView(this.mDataModel, this.mLevel);
		mPandaMain.mGameScene.getMainLayer().getSubjectScene()
				.addChild(matchView, 13, 19);
	}

	/**
	 * Builds every child once: result image, closed particle emitter, gray and bright stars,
	 * hidden score labels and a hidden button menu; the stars' starting state is set later by
	 * updateView.
	 */
	private void initView(){
		com.iflytek.msc.d.f.a(TAG, "initview");
		// Example: 2 stars picks IMG_CELEBRATE_RESULT_TWO, 1 star picks THREE, and 0 falls through
		// to FOUR.
		if (mStarCount >= 3) {
			CCSprite sprite = CCSprite.sprite(mTextureCache
					.a(IMG_CELEBRATE_RESULT_ONE, mDensity));
			addChild(sprite, 1, TAG_CELEBRATE_TEXT, 0.5f, 0.5f);
		} else if (mStarCount >= 2) {
			CCSprite sprite = CCSprite.sprite(mTextureCache
					.a(IMG_CELEBRATE_RESULT_TWO, mDensity));
			addChild(sprite, 1, TAG_CELEBRATE_TEXT, 0.5f, 0.5f);
		}else if (mStarCount > 0) {
			CCSprite sprite = CCSprite.sprite(mTextureCache
					.a(IMG_CELEBRATE_RESULT_THREE, mDensity));
			addChild(sprite, 1, TAG_CELEBRATE_TEXT, 0.5f, 0.5f);
		} else {
			CCSprite sprite = CCSprite.sprite(mTextureCache
					.a(IMG_CELEBRATE_RESULT_FOUR, mDensity));
			addChild(sprite, 1, TAG_CELEBRATE_TEXT, 0.5f, 0.5f);
		}
		org.cocos2d.opengl.f textHtar = mTextureCache.a(
				"layoutres/handstar.png", mDensity);
		
		// The emitter starts closed and is opened only by StarCallBack at each lit star; its start
		// size is 1.4 times textHtar.e().
		ParticleEmission particleEmiss = ParticleEmission.node();
		particleEmiss.setTexture(textHtar);
		particleEmiss.setEmissionOpen(false);
		particleEmiss.setRendererOpen(true);
		particleEmiss.setStartSize((float) (textHtar.e() * 1.4));
		addChild(particleEmiss, 1, TAG_PARTICLE_EMISS, 0f, 0f);

		// Gray star positions are fractions of the layer size, with a separate set used only when
		// the density is exactly 1.5.
		if (ScreenScale.density == 1.5f) {
			CCSprite starLeftGray = CCSprite.sprite(mTextureCache.a(
					IMG_STAR_LEFT_GRAY, mDensity));
			addChild(starLeftGray, 1, TAG_STAR_ONE, 0.4792f,
					0.513f);
			CCSprite starCenterGray = CCSprite.sprite(mTextureCache.a(
					IMG_STAR_CENTER_GRAY, mDensity));
			addChild(starCenterGray, 1, TAG_STAR_TWO, 0.512f, 0.519f);
			CCSprite starRightGray = CCSprite.sprite(mTextureCache.a(
					IMG_STAR_RIGHT_GRAY, mDensity));
			addChild(starRightGray, 1, TAG_STAR_THREE, 0.544f,
					0.513f);
		} else {
			CCSprite starLeftGray = CCSprite.sprite(mTextureCache.a(
					IMG_STAR_LEFT_GRAY, mDensity));
			addChild(starLeftGray, 1, TAG_STAR_ONE, 0.4630f, 0.52f);
			CCSprite starCenterGray = CCSprite.sprite(mTextureCache.a(
					IMG_STAR_CENTER_GRAY, mDensity));
			addChild(starCenterGray, 1, TAG_STAR_TWO, 0.526f, 0.53f);
			CCSprite starRightGray = CCSprite.sprite(mTextureCache.a(
					IMG_STAR_RIGHT_GRAY, mDensity));
			addChild(starRightGray, 1, TAG_STAR_THREE, 0.593f, 0.52f);
		}
        
		// Bright stars get no position here; updateView places them and scales them to 0 before
		// any animation runs.
		CCSprite starLeftBright = CCSprite.sprite(mTextureCache.a(
				IMG_STAR_LEFT_BRIGHT, mDensity));
		addChild(starLeftBright, 1, TAG_STAR_RESULT_LEFT);
		CCSprite starCenterBright = CCSprite.sprite(mTextureCache
				.a(IMG_STAR_CENTER_BRIGHT, mDensity));
		addChild(starCenterBright, 1, TAG_STAR_RESULT_CENTER);
		CCSprite starRightBright = CCSprite.sprite(mTextureCache
				.a(IMG_STAR_RIGHT_BRIGHT, mDensity));
		addChild(starRightBright, 1, TAG_STAR_RESULT_RIGHT);

		// Score labels start hidden; updateScore fills in their text.
		CCLabel labelLocal = CCLabel.makeLabel(mPandaMain.getResources()
				.getString(R.string.curscore), "CongratulationView", ScreenScale
				.fontSize(15));
		labelLocal.setColor(h.b);
		labelLocal.setVisible(false);
		addChild(labelLocal, 1, TAG_LABEL_LOCAL, 0.25f, 0.3f);
		CCLabel labelAll = CCLabel.makeLabel(mPandaMain.getResources()
				.getString(R.string.totalscore), "CongratulationView",
				ScreenScale.fontSize(15));
		labelAll.setColor(h.b);
		labelAll.setVisible(false);
		addChild(labelAll, 1, TAG_LABEL_ALL, 0.7f, 0.3f);
		i theColor = new i(0, 0, 0, 0);

		CCMenu whoMenu = new CCMenu(theColor);
		whoMenu.setPosition(0, 0);
		// Buttons sit at 5/24, 11/24 and 17/24 of the width and one sixth of the height, and each
		// is bound to this layer's ClickCallback by its name as a string, so that method's name
		// must not change.
		ButtonSprite replayMenu = ButtonSprite.createSprite(IMG_REPLAY_DEFAULT,
				IMG_REPLAY_PRESS, IMG_REPLAY_PRESS, (getWidth() * 5) / 24,
				getHeight() / 6.0f, CongratulationView.this, "ClickCallback");
		ButtonSprite nextMenu = ButtonSprite.createSprite(IMG_NEXT_DEFAULT,
				IMG_NEXT_PRESS, IMG_NEXT_PRESS, (getWidth() * 11) / 24,
				getHeight() / 6.0f, CongratulationView.this, "ClickCallback");
		ButtonSprite menu = ButtonSprite.createSprite(IMG_MENU_DEFAULT,
				IMG_MENU_PRESS, IMG_MENU_PRESS, (getWidth() * 17) / 24,
				getHeight() / 6.0f, CongratulationView.this, "ClickCallback");
		whoMenu.addChild(replayMenu, 0, TAG_BTN_REPLAY);
		whoMenu.addChild(nextMenu, 0, TAG_BTN_NEXT);
		whoMenu.addChild(menu, 0, TAG_BTN_MENU);
		whoMenu.setVisible(false);
		addChild(whoMenu, 1, TAG_MENU);
		// Centers the layer on screen: half the screen size minus half the layer size on each
		// axis.
		org.cocos2d.types.e size = org.cocos2d.nodes.b.h().i();
		setPosition(size.a / 2f - getWidth() / 2f, size.b / 2f - getHeight()
				/ 2f);
		
		// mPlayerStar plays the sound for each lit star and is released after every burst;
		// mPlayerTip plays the spoken tip and is released only in onExit.
		mPlayerStar = new lePlayer(mPandaMain);
		mPlayerTip = new lePlayer(mPandaMain);
	}

	/**
	 * Removes this layer before acting, so each button closes the result panel; the replay tag
	 * reloads the same level, the next tag moves forward, and any other tag opens ChallengeView.
	 */
	private void onButtonClick(ButtonSprite btn) {
		com.iflytek.msc.d.f.a(TAG, "onButtonClick");
		removeSelf();
		if (btn.getTag() == TAG_BTN_REPLAY) {
			loadMatchView();
		} else if (btn.getTag() == TAG_BTN_NEXT) {
			// The next level loads only if it exists and is at most one past the level recorded
			// for the data model. Example with 10 levels and 3 recorded: from 3 the next is 4 and
			// loads; from 4 the next is 5, which is locked; from 10 the next is 11 and shows the
			// max message.
			mLevel++;
			if (mLevel <= PandaApp.getGameInfo().getTotalLevel(mDataModel)
					&& mLevel <= PandaApp.getGameInfo().getLevel(mDataModel) + 1) {
				loadMatchView();
			} else if (mLevel > PandaApp.getGameInfo().getTotalLevel(mDataModel)) {
				mPandaMain.showMessage(R.string.str_max);
			} else {
				mPandaMain.showMessage(R.string.toast_next_locked);
			}
		} else {
			loadChallengeView();
		}
	}

	/**
	 * Animates the bright star that matches a gray star tag: starAction runs parallel, then moveTo
	 * aimed at that gray star's position, then calls StarCallBack by name. Stopping earlier
	 * actions first keeps two animations from stacking on one sprite.
	 */
	private void runAction(int starTag) {
		com.iflytek.msc.d.f.a(TAG, "runaction");
		j moveTo = j.b(MOVE_TIME,
				((CCSprite) getChildByTag(starTag)).getPosition());
		q enlargeTo = q.b(COME_TIME, 1f);
		s parallel = s.a(
				j.b(COME_TIME, org.cocos2d.types.d.c(getWidth(),
						getHeight())), enlargeTo);
		r starAction = r.a(parallel, moveTo, org.cocos2d.actions.e.b
				.b(CongratulationView.this, "StarCallBack"));
		if (starTag == TAG_STAR_ONE) {
			((CCSprite) getChildByTag(TAG_STAR_RESULT_LEFT)).stopAllActions();
			((CCSprite) getChildByTag(TAG_STAR_RESULT_LEFT))
					.runAction(starAction);
		}
		if (starTag == TAG_STAR_TWO) {
			((CCSprite) getChildByTag(TAG_STAR_RESULT_CENTER)).stopAllActions();
			((CCSprite) getChildByTag(TAG_STAR_RESULT_CENTER))
					.runAction(starAction);
		}
		if (starTag == TAG_STAR_THREE) {
			((CCSprite) getChildByTag(TAG_STAR_RESULT_RIGHT)).stopAllActions();
			((CCSprite) getChildByTag(TAG_STAR_RESULT_RIGHT))
					.runAction(starAction);
		}
	}

	/**
	 * Entry point for all three buttons; sender is the pressed ButtonSprite, whose tag selects the
	 * action.
	 */
	public void ClickCallback(Object sender, Object data) {
		com.iflytek.msc.d.f.a(TAG, "ClickCallback");
		onButtonClick((ButtonSprite) sender);
	}

	/**
	 * Runs PARTICLE_TIME after StarCallBack schedules it: closes the emitter, releases the star
	 * sound, and lights the next star if any remain, so each star starts only after the previous
	 * burst ends.
	 */
	public void ParticleEndCallback(float f) {
		com.iflytek.msc.d.f.a(TAG, "ParticleEndCallback");
		((ParticleEmission) getChildByTag(TAG_PARTICLE_EMISS))
				.setEmissionOpen(false);
		if (null != mPlayerStar) {
			mPlayerStar.release();
		}
		// Unscheduling makes this a one-shot call; without it the callback would repeat every
		// PARTICLE_TIME and keep advancing stars.
		unschedule("ParticleEndCallback");
		if (mStarCount > 0) {
			mStarCount--;
			mCurStarTag++;
			runAction(mCurStarTag);
		}
	}

	/**
	 * Called when a bright star's animation ends, with that star as sender. It swaps the current
	 * gray star to its bright texture, moves the emitter to where the sender stopped and opens it.
	 */
	public void StarCallBack(Object sender) {
		com.iflytek.msc.d.f.a(TAG, "starcallback");
		if (mCurStarTag == TAG_STAR_ONE) {
			((CCSprite) getChildByTag(mCurStarTag)).setTexture(mTextureCache
					.a(IMG_STAR_LEFT_BRIGHT, mDensity));
		}
		if (mCurStarTag == TAG_STAR_TWO) {
			((CCSprite) getChildByTag(mCurStarTag)).setTexture(mTextureCache
					.a(IMG_STAR_CENTER_BRIGHT, mDensity));
		}
		if (mCurStarTag == TAG_STAR_THREE) {
			((CCSprite) getChildByTag(mCurStarTag)).setTexture(mTextureCache
					.a(IMG_STAR_RIGHT_BRIGHT, mDensity));
		}
		((ParticleEmission) getChildByTag(TAG_PARTICLE_EMISS))
				.setPosition(((org.cocos2d.nodes.d) sender).getPosition().a,
						((org.cocos2d.nodes.d) sender).getPosition().b);
		((ParticleEmission) getChildByTag(TAG_PARTICLE_EMISS))
				.setEmissionOpen(true);

		// Hides the flown star by parking it at 0.74 and 0.78 of the layer size with scale 0, so
		// only the brightened gray star remains visible.
		if (mCurStarTag == TAG_STAR_ONE) {
			((CCSprite) getChildByTag(TAG_STAR_RESULT_LEFT)).setPosition(
					getWidth() * 0.74f, getHeight() * 0.78f);
			((CCSprite) getChildByTag(TAG_STAR_RESULT_LEFT)).setScale(0);
		}
		if (mCurStarTag == TAG_STAR_TWO) {
			((CCSprite) getChildByTag(TAG_STAR_RESULT_CENTER)).setPosition(
					getWidth() * 0.74f, getHeight() * 0.78f);
			((CCSprite) getChildByTag(TAG_STAR_RESULT_CENTER)).setScale(0);
		}
		if (mCurStarTag == TAG_STAR_THREE) {
			((CCSprite) getChildByTag(TAG_STAR_RESULT_RIGHT)).setPosition(
					getWidth() * 0.74f, getHeight() * 0.78f);
			((CCSprite) getChildByTag(TAG_STAR_RESULT_RIGHT)).setScale(0);
		}
		// Plays the star sound, then schedules ParticleEndCallback to end this burst and begin the
		// next star.
		ResultItem resource = new ResultItem("3", "",
				mPandaMain.getString(R.string.music_stars));
		mPlayerStar.play(resource, null, null);
		this.schedule("ParticleEndCallback", PARTICLE_TIME);
	}

	@Override
	public boolean ccKeyUp(int keyCode, KeyEvent event) {
		com.iflytek.msc.d.f.a(TAG, "cckeyup");
		// Back notifies the challenge handler, then the main handler with a what code chosen by
		// subject tag 1 or 2 (any other tag leaves it 0), removes any open MatchView and this
		// layer, and consumes the key; other keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Message message = new Message();
			message.what = 4163;
			SubjectScene.challengeHandler.sendMessage(message);
			Message mess = new Message();
			if (mPandaMain.getSubjectTag() == 1) {
				mess.what = 4153;
			}
			if (mPandaMain.getSubjectTag() == 2) {
				mess.what = 4160;
			}
			mess.arg1 = 4162;
			mPandaMain.mMessageHandler.sendMessage(mess);
			if (SubjectScene.matchView != null) {
				SubjectScene.matchView.removeSelf();
			}
			removeSelf();
			return true;
		} else {
			return super.ccKeyUp(keyCode, event);
		}
	}

	/**
	 * Opens a ChallengeView of scale(300) by scale(450) for the same data model on the subject
	 * scene at z 1010 with tag 17.
	 */
	public void loadChallengeView() {
		com.iflytek.msc.d.f.a(TAG, "loadChallengeView");
		ChallengeView layerChallenge = new ChallengeView(ScreenScale
				.scale(300), ScreenScale.scale(450), mDataModel);
		mPandaMain.mGameScene.getMainLayer().getSubjectScene()
				.addChild(layerChallenge, 1010, 17);
	}

	@Override
	public void onEnter() {
		com.iflytek.msc.d.f.a(TAG, "onEnter");
		this.setIsKeyEnabled(true);
		GameScene.getScene().setEnable(false);
		setIsTouchEnabled(false);
		updateView();
		super.onEnter();
	}
	
	@Override
	public void onExit() {
		Log.d("hplog", "Congratuation onExit");
		MatchView.isChallengeing = false;
		com.iflytek.msc.d.f.a(TAG, "onExit");
		((ParticleEmission) getChildByTag(TAG_PARTICLE_EMISS))
				.setEmissionOpen(false);
		Panda.getPanda().stopAllActions();
		// getParent() is cast to SubjectScene, so this layer must be a child of one when it exits.
		int freeId = ((SubjectScene) getParent())
				.getAnimationIdByState(PandaState.STATE_FREE);
		if (freeId != -1) {
			Panda.getPanda().doSomeThing(freeId, 1, false, true,
					null);
		}
		unschedule("ParticleEndCallback");
		if (null != mPlayerStar) {
			mPlayerStar.release();
		}
		if (null != mPlayerTip) {
			mPlayerTip.release();
		}
		// The result sprite's texture is passed to the same cache object as mTextureCache before
		// removeAllChildren, since the sprite cannot be found by tag afterward.
		k.a().a(((CCSprite) getChildByTag(TAG_CELEBRATE_TEXT)).getTexture());
		
		 removeAllChildren(true);
		super.onExit();
		LayerMain.isChallenge = false;
		GameScene.getScene().setEnable(true);
	}

	/**
	 * Shows the current score string plus localscore, and the total score string plus the sum;
	 * example: 5 and 20 show 5 and 25.
	 */
	public void updateScore(int localscore, int allscore) {
		com.iflytek.msc.d.f.a(TAG, "updatescore");
		((CCLabel) getChildByTag(TAG_LABEL_LOCAL)).setString(mPandaMain
				.getResources().getString(R.string.curscore)
				+ localscore + "");
		((CCLabel) getChildByTag(TAG_LABEL_ALL)).setString(mPandaMain
				.getResources().getString(R.string.totalscore)
				+ (localscore + allscore) + "");
	}

	/**
	 * Resets the stars for a new showing: gray textures on all three, and bright stars parked at
	 * 0.1 of the layer size with scale 0.
	 */
	public void updateView() {
		com.iflytek.msc.d.f.a(TAG, "updateview");
		((CCSprite) getChildByTag(TAG_STAR_ONE)).setTexture(mTextureCache.a(
				IMG_STAR_LEFT_GRAY, mDensity));
		((CCSprite) getChildByTag(TAG_STAR_TWO)).setTexture(mTextureCache.a(
				IMG_STAR_CENTER_GRAY, mDensity));
		((CCSprite) getChildByTag(TAG_STAR_THREE)).setTexture(mTextureCache.a(
				IMG_STAR_RIGHT_GRAY, mDensity));

		((CCSprite) getChildByTag(TAG_STAR_RESULT_LEFT))
				.setPosition(getWidth() * 0.1f, getHeight() * 0.1f);
		((CCSprite) getChildByTag(TAG_STAR_RESULT_LEFT)).setScale(0);
		((CCSprite) getChildByTag(TAG_STAR_RESULT_CENTER))
				.setPosition(getWidth() * 0.1f, getHeight() * 0.1f);
		((CCSprite) getChildByTag(TAG_STAR_RESULT_CENTER)).setScale(0);
		((CCSprite) getChildByTag(TAG_STAR_RESULT_RIGHT))
				.setPosition(getWidth() * 0.1f, getHeight() * 0.1f);
		((CCSprite) getChildByTag(TAG_STAR_RESULT_RIGHT)).setScale(0);
		// mStarCount indexes arraytips and arraykeys before it is decremented below, so both
		// arrays need an entry for each possible star count.
		String[] tips = mPandaMain.getResources().getStringArray(
				R.array.arraytips);
		String[] keys = mPandaMain.getResources().getStringArray(
				R.array.arraykeys);
		ResultItem rtip = new ResultItem("3", tips[mStarCount],
				keys[mStarCount]);
		mPlayerTip.play(rtip, null, null);
		Message mess = new Message();
		mess.what = 4161;
		mess.arg1 = GameScene.getScene().getMainLayer().getSubjectTag();
		mPandaMain.mMessageHandler.sendMessage(mess);
		// The count is decremented before the first star, so ParticleEndCallback lights exactly
		// the rest. Example with 2 stars: this leaves 1 and lights star one, the first
		// ParticleEndCallback leaves 0 and lights star two, and the second stops.
		if (mStarCount > 0) {
			mStarCount--;
			mCurStarTag = TAG_STAR_ONE;
			runAction(mCurStarTag);
		}
	}
}
