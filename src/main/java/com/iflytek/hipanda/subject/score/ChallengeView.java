/*
 * Shows a level-selection panel for one subject mode, with a title banner, a close button and a
 * scrolling grid of numbered level buttons, three to a row. The constructor builds the fixed parts
 * once. Each onEnter reads the mode's level list and game info through updateView, which picks the
 * banner, lays out the buttons with their star images and fills in the title count. Choosing a
 * level removes this layer and adds a MatchView to the subject scene, and onEnter removes any
 * MatchView left there. onEnter disables the game scene and onExit enables it again, so the two
 * must stay paired.
 */
package com.iflytek.hipanda.subject.score;

import android.util.Log;
import android.view.KeyEvent;

import com.iflytek.hipanda.game.config.GameInfo;
import com.iflytek.hipanda.game.data.LevelInfoList;
import com.iflytek.hipanda.game.view.ButtonSprite;
import com.iflytek.hipanda.game.view.GameScene;
import com.iflytek.hipanda.game.view.Panda;
import com.iflytek.hipanda.util.common.ScreenScale;
import com.iflytek.television.hipanda.PandaApp;
import com.iflytek.television.hipanda.PandaMain;
import com.iflytek.television.hipanda.R;
import com.iflytek.television.hipanda.SubjectScene;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.extensions.scroll.CCScrollView;
import org.cocos2d.layers.CCViewLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.nodes.b;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.k;
import org.cocos2d.types.d;
import org.cocos2d.types.e;
import org.cocos2d.types.h;
import org.cocos2d.types.i;

/**
 * @Description: 闯关View
 */
public class ChallengeView extends CCViewLayer {
	public static final String TAG = "ChallengeView";
	private static final String IMG_BACKGROUND_PATH = "challenge_img/pk_bg.png";
	private static final String IMG_MATH = "challenge_img/challenge_math.png";
	private static final String IMG_POETRY = "challenge_img/challenge_poetry.png";
	private static final String IMG_STORY = "challenge_img/challenge_story.png";
	private static final String IMG_CLOSE_ONE = "challenge_img/close01.png";
	private static final String IMG_CLOSE_TWO = "challenge_img/close02.png";
	private static final String IMG_LEVEL = "challenge_img/level.png";
	private static final String IMG_LOSE = "challenge_img/lose.png";

	private static final String[] IMG_ARRAY_STAR = {"challenge_img/star01.png", "challenge_img/star02.png",
			"challenge_img/star03.png", "challenge_img/star04.png"};
	private static final String IMG_LEVEL_NUMBER = "challenge_img/level_number.png";
	private static final String FONT_TYPE = "ChallengeView";
	private static final int TAG_TITLE_BACKGROUND = 1;
	private static final int TAG_VIEW_SCROLL = 2;
	private static final int TAG_TITLE_ONE = 3;
	private static final int TAG_TITLE_TWO = 4;
	/**
	 * Vertical pitch of one button row, set in initView before any layout; updateLevelBtn uses it
	 * for both the content height and the row positions.
	 */
	private float oneLineHeight;
	/**
	 * Subject mode from the constructor; updateView maps 2, 3 and any other value to the three
	 * banner images, and 1, 2 and 3 to the pack counters.
	 */
	private int mDataModal = 2;
	private int mCount = 0;
	/**
	 * Level buttons in level order, so index i holds level i+1; createButtonBg and updateLevelBtn
	 * look buttons up by that index.
	 */
	private ArrayList<ButtonSprite> mGameList = new ArrayList<ButtonSprite>();
	private PandaMain mMain;
	private k mTextureCache = k.a();

	/**
	 * Builds only the fixed parts; level data is loaded later in onEnter, so there are no level
	 * buttons until the layer enters the scene.
	 */
	public ChallengeView(float width, float height, int mode) {
		super(new i(0, 0, 0, 0), width, height);
		setBackground(mTextureCache.a(IMG_BACKGROUND_PATH, ScreenScale.textureOption(240)));
		mDataModal = mode;
		b.h();
		mMain = (PandaMain) b.b();

		initView();
	}

	/**
	 * Stops the subject scene's playback and mini player, resets the panda, and attaches a
	 * MatchView for this mode and the given 1-based level at z order 13 with tag 19.
	 * removeMatchView later finds it by class, not by tag.
	 */
	private void loadMatchView(int level) {
		mMain.mGameScene.getMainLayer().getSubjectScene().showMiniPlayer(false);
		mMain.mGameScene.getMainLayer().getSubjectScene().stop();
		Panda.getPanda().stopAllActions(false);
		Panda.getPanda().doSomeThing(17, 1, false);
		MatchView matchView = new MatchView(mDataModal, level);
		mMain.mGameScene.getMainLayer().getSubjectScene().addChild(matchView, 13, 19);
	}

	/**
	 * Marks button tag (0-based) as an open level: adds the star image chosen by value, which must
	 * be 0 to 3 because IMG_ARRAY_STAR has four entries, enables the button and centres the number
	 * tag+1 on it.
	 */
	private void createButtonBg(int value, int tag) {
		String imgPath = IMG_ARRAY_STAR[value];
		CCSprite star = CCSprite.sprite(mTextureCache.a(imgPath, ScreenScale
				.textureOption(240)));
		// The star is centred horizontally, one tenth of the height up from the bottom of the
		// button.
		star.setPosition(mGameList.get(tag).getContentSize().a / 2.0f, mGameList
				.get(tag).getContentSize().b / 10.0f);
		mGameList.get(tag).addChild(star);
		mGameList.get(tag).setIsEnabled(true);

		CCLabelAtlas mLevelLabel = CCLabelAtlas.label("0123456789",
				IMG_LEVEL_NUMBER, 32, 45, '0');
		// Two-digit numbers shrink to 80%: tag 9 gives level 10 and 10/10 = 1 > 0, while tag 8
		// gives 9/10 = 0 and keeps full size.
		if ((tag + 1) / 10 > 0) {
			mLevelLabel.setScale((ScreenScale.density / 1.6f) * 0.8f);
		} else {
			mLevelLabel.setScale(ScreenScale.density / 1.6f);
		}
		mLevelLabel.setAnchorPoint(0.5f, 0.5f);
		mLevelLabel.setPosition(mGameList.get(tag).getContentSize().a / 2.0f,
				mGameList.get(tag).getContentSize().b / 2.0f);
		mLevelLabel.setString(Integer.toString(tag + 1));
		mGameList.get(tag).addChild(mLevelLabel);
	}

	private void initView() {
		CCSprite title = CCSprite.sprite(mTextureCache.a(IMG_STORY, ScreenScale.textureOption(240)));
		addChild(title, 1, TAG_TITLE_BACKGROUND, 0.475f, 0.9296875f);

		CCLabel mTitleLabel = CCLabel.makeLabel("\u4f60",
				FONT_TYPE, ScreenScale.fontSize(15));
		// temp is the width of one character as a fraction of the panel width; the count label is
		// shifted right by half of it.
		float temp = mTitleLabel.getContentSize().a / getWidth();
		mTitleLabel = CCLabel.makeLabel("\u606d\u559c\u4f60\u8d85\u8d8a\u4e86",
				FONT_TYPE, ScreenScale.fontSize(15));
		addChild(mTitleLabel, 1, TAG_TITLE_ONE, 0.45f, 0.805f);
		mTitleLabel = CCLabel.makeLabel("108", FONT_TYPE, ScreenScale.fontSize(15));
		mTitleLabel.setColor(new h(255, 241, 69));
		addChild(mTitleLabel, 1, TAG_TITLE_TWO, 0.45f + (temp / 2), 0.805f);
		// Must run after both title labels are added, because setTitle fetches them by tag; mCount
		// is still 0 here.
		setTitle(mCount);

		CCMenu menu = new CCMenu(new i(0, 0, 0, 0));
		menu.setPosition(0.0f, 0.0f);
		menu.addChild(ButtonSprite.createSprite(IMG_CLOSE_ONE, IMG_CLOSE_TWO,
				IMG_CLOSE_TWO, (getWidth() * 465.0f / 512.0f),
				(getHeight() * 463.0f / 512.0f), this, "CloseCallback"));
		addChild(menu);

		// The row pitch is one and a half times a dimension of the level-button image, which
		// leaves a gap between rows.
		oneLineHeight = mTextureCache
				.a(IMG_LEVEL, ScreenScale.textureOption(240)).e() * 3.0f / 2.0f;

		CCScrollView scrollView = CCScrollView
				.view(e.a());
		scrollView.bounces = (true);
		scrollView.setClipToBounds(true);
		scrollView.direction = 2;
		// The visible window is three quarters of the panel width and 43/64 of its height;
		// updateLevelBtn sets the content size from the level count.
		scrollView.setViewSize(e.a(
				(getWidth() * 3.0f / 4.0f),
				getHeight() * 43.0f / 64.0f));
		addChild(scrollView, 1, TAG_VIEW_SCROLL, 0.109375f, 0.09375f);

		e center = b.h().i();
		// Centres the panel on the point at half of the size returned above.
		setPosition(center.a / 2.0f - getWidth() / 2.0f, center.b
				/ 2.0f - getHeight() / 2.0f);
		setIsKeyEnabled(true);
	}

	/**
	 * Removes at most one MatchView from the subject scene, stopping at the first one found.
	 */
	private void removeMatchView() {
		SubjectScene scene = mMain.mGameScene.getMainLayer().getSubjectScene();
		List<org.cocos2d.nodes.d> childList = scene.getChildren();
		for (org.cocos2d.nodes.d child : childList) {
			if (null != child && MatchView.class.isInstance(child)) {
				child.removeSelf();
				break;
			}
		}
	}

	/**
	 * Builds count buttons in a new menu inside the scroll view. The row count is count/3 rounded
	 * up, so count 7 gives 2 + 1 = 3 rows, and the content is that many row pitches tall.
	 */
	private void updateLevelBtn(int count, int[] value) {
		i rect = new i(0, 0, 0, 0);
		CCMenu menu = new CCMenu(rect);
		menu.setPosition(0.0f, 0.0f);
		((CCScrollView) getChildByTag(TAG_VIEW_SCROLL)).addChild(menu);

		int max = value.length;
		int lineNumTemp = (count % 3 == 0) ? 0 : 1;
		int lineNum = count / 3 + lineNumTemp;
		com.iflytek.msc.d.f.a(TAG, "lineNum = " + lineNum);
		((CCScrollView) getChildByTag(TAG_VIEW_SCROLL))
				.setContentSize(e.a((getWidth()
						* 3.0f / 4.0f),
						lineNum * (oneLineHeight)));
		CCScrollView scr = ((CCScrollView) getChildByTag(TAG_VIEW_SCROLL));
		// Setting the offset to the minimum y scrolls to the top of the content, so the first row
		// is shown first.
		d point = d.c(0.0f, scr.minContainerOffset().b);
		((CCScrollView) getChildByTag(TAG_VIEW_SCROLL))
				.setContentOffset(point, false);

		float btnWidth = ((CCScrollView) getChildByTag(TAG_VIEW_SCROLL))
				.getContentSize().a;
		float startHeight = ((CCScrollView) getChildByTag(TAG_VIEW_SCROLL))
				.getContentSize().b;
		// Column centres sit at 3/16, 8/16 and 13/16 of the content width.
		float seController = 3.0f * btnWidth / 16.0f;
		float seCenter = btnWidth / 2.0f;
		float seAnother = 13.0f * btnWidth / 16;
		float typeToPosX = 0;
		// The first row is centred half a pitch below the top, and each finished row moves down
		// one pitch.
		float startPosY = startHeight - oneLineHeight / 2;
		for (int i = 0; i < count;) {
			for (int column = 0; column < 3 && i < count; column++, i++) {
				if (column % 3 == 0) {
					typeToPosX = seController;
				} else if (column % 3 == 1) {
					typeToPosX = seCenter;
				} else {
					typeToPosX = seAnother;
				}
				// The button is appended before the lookup by index i; the menu tag i+1 given next
				// is the 1-based level that ClickCallback reads back.
				mGameList.add(ButtonSprite.createSprite(IMG_LEVEL, IMG_LEVEL,
						IMG_LOSE, typeToPosX, startPosY, this, "ClickCallback"));
				// one button per level, three to a row
				menu.addChild(mGameList.get(i), 0, i + 1);
				// value holds one entry per reached level, so index max is the next level to play
				// and gets star image 0, and later levels are disabled; with max 0, only the first
				// button opens.
				if (i == max) {
					createButtonBg(0, i);
				} else if (i < max) {
					createButtonBg(value[i], i);
				} else {
					mGameList.get(i).setIsEnabled(false);
				}
			}
			startPosY = startPosY - oneLineHeight;
		}
	}

	public void ClickCallback(Object o, Object o2) {
		// The level is the button's tag, which updateLevelBtn sets to index + 1.
		int level = ((ButtonSprite) o).getTag();
		removeSelf();
		loadMatchView(level);
	}

	public void CloseCallback(Object o, Object o2) {
		removeSelf();
	}

	/**
	 * Collects the best star count for each of levels 1..max into a 0-based array, so max 0
	 * returns an empty array; each entry later indexes IMG_ARRAY_STAR.
	 */
	public int[] calculateStars(int max, LevelInfoList value) {
		int[] ret = new int[max];
		for (int i = 1; i <= max; i++) {
			ret[i - 1] = value.getLevelInfo(i).getMaxStarNum();
		}
		return ret;
	}

	@Override
	public boolean ccKeyUp(int keyCode, KeyEvent event) {
		boolean bReturn = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			removeSelf();
			bReturn = true;

		} else {
			bReturn = super.ccKeyUp(keyCode, event);
		}
		return bReturn;
	}

	public boolean getVisibility() {
		return getVisible();
	}

    @Override
    public void onEnter() {
        Log.d(TAG, "onEnter");
        removeMatchView();
        GameScene.getScene().setEnable(false);
        setIsTouchEnabled(false);
        updateView(
                PandaApp.from(mMain).getPlayList(mDataModal).getSource().getLevelInfoList()
        );
        super.onEnter();
    }

    @Override
    public void onExit() {
        Log.d(TAG, "onExit");
        Panda.getPanda().stopAllActions();
        int animationId = ((SubjectScene) getParent()).getAnimationIdByState(Panda.PandaState.STATE_FREE);
        Panda.getPanda().doSomeThing(animationId, 1, false, true, null);
        k.a().a(
                bkSprite_.getTexture()
        );
        removeAllChildren(true);
        super.onExit();
        GameScene.getScene().setEnable(true);
    }

	/**
	 * Splits the auto_title_two string at its first 'x', which the string must contain, and puts 2
	 * + 2 spaces per digit there; for example, count 12 gives 6 spaces. The number itself goes in
	 * the second label, which sits over that gap.
	 */
	public void setTitle(int count) {
		CCLabel one = (CCLabel) getChildByTag(TAG_TITLE_ONE);
		CCLabel two = (CCLabel) getChildByTag(TAG_TITLE_TWO);
		String title = mMain.getResources().getString(
				R.string.auto_title_two);
		int xIndex = title.indexOf('x');
		title = title.substring(0, xIndex);
		String titleCount = String.valueOf(count);
		int titleLen = titleCount.length();
		for (int i = 0; i < 2 + 2 * titleLen; i++){
			title += " ";
		}
		title = title
				+ mMain.getResources().getString(R.string.auto_title_two)
						.substring(
								mMain.getResources().getString(
										R.string.auto_title_two).indexOf('x')
										+ 1);
		one.setString(title);
		two.setString(titleCount);
	}

	public void updateView(LevelInfoList list) {
		GameInfo info = PandaApp.getGameInfo();
		// The reached-level count comes from GameInfo for this mode, while the number of buttons
		// is the mode's total level count.
		int num = info.getLevel(mDataModal);
		int[] stars = calculateStars(num, list);
		String path_bg = IMG_STORY;
		if (mDataModal == 2)
			path_bg = IMG_STORY;
		else if (mDataModal == 3)
			path_bg = IMG_MATH;
		else 
			path_bg = IMG_POETRY;
		((CCSprite) getChildByTag(TAG_TITLE_BACKGROUND)).setTexture(mTextureCache
				.a(path_bg, ScreenScale.textureOption(240)));
		updateLevelBtn(info.getTotalLevel(mDataModal), stars);
		int count = 0;
		// The title count comes from the pack counter for the mode; any other mode shows 0.
		switch (mDataModal) {
		case 2:
			count = info.pack1003Count;
			break;
		case 1:
			count = info.pack1002Count;
			break;
		case 3:
			count = info.pack1004Count;
			break;
		default:
			break;
		}
		setTitle(count);
	}

}
