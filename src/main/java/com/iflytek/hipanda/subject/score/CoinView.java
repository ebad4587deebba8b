package com.iflytek.hipanda.subject.score;

import org.cocos2d.actions.f.j;
import org.cocos2d.actions.f.q;
import org.cocos2d.actions.f.r;
import org.cocos2d.actions.f.s;
import org.cocos2d.layers.CCViewLayer;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor4B;

import com.iflytek.hipanda.util.screen.ScreenScale;

public class CoinView extends CCViewLayer {

	private static final float INTERVAL_TIME = 1.0f;

	public static String IMG_PATH_COIN = "buttons_img/coin.png";

	public static String IMG_PATH_NUM = "buttons_img/number.png";

	public CGPoint mStartPosition = CGPoint.b();

	public CGPoint mEndPosition = CGPoint.b();

	public CoinView(ccColor4B rect, float w, float h, boolean flag,
			int num) {
		super(rect, w, h);
		initView(flag, num);
	}

	private void initView(boolean flag, int num) {
		CCSprite mCoinImage = CCSprite.sprite(CCTextureCache.sharedTextureCache().a(
				IMG_PATH_COIN, ScreenScale.textureScale(240)));
		mCoinImage.setAnchorPoint(0.0f, 0.5f);
		addChild(mCoinImage, 0.0f, 0.5f);

		CCLabelAtlas mBonusText = CCLabelAtlas.label("0",
				IMG_PATH_NUM, 30, 43, '0');
		mBonusText.setScale(ScreenScale.scale / 1.6f);
		mBonusText.setAnchorPoint(0.0f, 0.5f);
		addChild(mBonusText, mCoinImage.getContentSize().width
				/ getWidth(), 0.5f);

		if (flag) {
			mBonusText.setString(":" + Integer.toString(num));
		} else {
			mBonusText.setString(";" + Integer.toString(num));
		}
	}

	public void callbackOnEnd(Object o, Object o2) {
		removeFromParentAndCleanup(true);
	}

	public void runCoinAction(boolean flag, CGPoint pos) {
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
