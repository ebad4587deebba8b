/*
 * Shows a coin icon followed by a number with a one-character prefix, in a small layer that
 * animates once and then removes itself. The number label sits just right of the coin, and its x
 * is the coin width as a fraction of the layer width. runCoinAction starts the layer at scale zero
 * and runs a four-step sequence whose last step calls callbackOnEnd, which removes the layer.
 */
package com.iflytek.hipanda.subject.score;

import org.cocos2d.actions.f.j;
import org.cocos2d.actions.f.q;
import org.cocos2d.actions.f.r;
import org.cocos2d.actions.f.s;
import org.cocos2d.layers.CCViewLayer;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.k;
import org.cocos2d.types.d;
import org.cocos2d.types.i;

import com.iflytek.hipanda.util.common.ScreenScale;

public class CoinView extends CCViewLayer {

	private static final float INTERVAL_TIME = 1.0f;

	public static String IMG_PATH_COIN = "buttons_img/coin.png";

	public static String IMG_PATH_NUM = "buttons_img/number.png";

	public d mStartPosition = d.b();

	public d mEndPosition = d.b();

	public CoinView(i rect, float w, float h, boolean flag,
			int num) {
		super(rect, w, h);
		initView(flag, num);
	}

	private void initView(boolean flag, int num) {
		CCSprite mCoinImage = CCSprite.sprite(k.a().a(
				IMG_PATH_COIN, ScreenScale.textureOption(240)));
		mCoinImage.setAnchorPoint(0.0f, 0.5f);
		addChild(mCoinImage, 0.0f, 0.5f);

		CCLabelAtlas mBonusText = CCLabelAtlas.label("0",
				IMG_PATH_NUM, 30, 43, '0');
		mBonusText.setScale(ScreenScale.density / 1.6f);
		mBonusText.setAnchorPoint(0.0f, 0.5f);
		addChild(mBonusText, mCoinImage.getContentSize().a
				/ getWidth(), 0.5f);

		// flag chooses which prefix character is drawn before the number.
		if (flag) {
			mBonusText.setString(":" + Integer.toString(num));
		} else {
			mBonusText.setString(";" + Integer.toString(num));
		}
	}

	public void callbackOnEnd(Object o, Object o2) {
		removeSelf();
	}

	/**
	 * flag sets the step order. True runs the q step first, then the step built from INTERVAL_TIME
	 * / 3, then the pair that moves by pos. False runs that pair first and a single q step after
	 * the middle step. Both orders end with removal.
	 */
	public void runCoinAction(boolean flag, d pos) {
		setScale(0.0f);
		org.cocos2d.actions.e.c callbackCoinEnd = org.cocos2d.actions.e.c.a(this, "callbackOnEnd", null);
		if (flag) {
			q mScaleUp = q.b(1.0f, 1.0f);
			s mMoveBy = s.a(j.b(0.5f,
					pos), q.b(0.5f, 0.0f));
			r mEaseOut = r.a(
					mScaleUp,
					org.cocos2d.actions.f.c.d(INTERVAL_TIME / 3.0f),
					mMoveBy, callbackCoinEnd);
			runAction(mEaseOut);
		} else {
			s mMoveBy = s.a(j.b(0.5f,
					pos), q.b(0.5f, 1.0f));
			q mScaleUp = q.b(0.5f, 0.0f);
			r mEaseOut = r.a(
					mMoveBy,
					org.cocos2d.actions.f.c.d(INTERVAL_TIME / 3.0f),
					mScaleUp, callbackCoinEnd);
			runAction(mEaseOut);
		}
	}
}
