/*
 * Holds shared static drawing resources and one thread pool. The static initializer fills the
 * stage backgrounds, pop buttons and wave list from k.a().a with asset paths. ensureLoaded refills
 * any that are null, or the wave list if it is empty, passing 240 to textureOption where the
 * initializer passes 320 for backgrounds. createAnimatedSprite and removeAnimatedSprites share
 * child tag 4128, so sprites the first adds to a parent are removed by the second.
 */
package com.iflytek.hipanda.util;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import com.iflytek.hipanda.util.common.ScreenScale;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.a;
import org.cocos2d.nodes.k;

public final class SpriteResources {
	// 熊的电视图片路径
	public static String actionTvDir = "action_tv/";
	
	//年龄提示
	public static String ageTipsDir = "agetips/";
	public static String ageTipOneImage = "agetipone.png";
	public static String ageTipTwoImage = "agetiptwo.png";
	public static String ageTipThreeImage = "agetipthree.png";
	public static String ageTipFourImage = "agetipfour.png";
	public static String ageTipFiveImage = "agetipfive.png";
	public static String ageTipSixImage = "agetipsix.png";
	public static String ageTipSevenImage = "agetipseven.png";
	public static String notSetAgeImage = "notsetage.png";

	// 场景背景
	public static org.cocos2d.opengl.f songStageBg = null;
	public static org.cocos2d.opengl.f poemStageBg = null;
	public static org.cocos2d.opengl.f storyStageBg = null;
	public static org.cocos2d.opengl.f everydayStageBg = null;
	public static org.cocos2d.opengl.f askinSenceBg = null;

	// 弹出按钮
	public static org.cocos2d.opengl.f popLeftButton = null;
	public static org.cocos2d.opengl.f popRightButton = null;

	// 波形图片
	public static final String[] waveImageNames = { "wave1.png", "wave2.png",
			"wave3.png" };
	/**
	 * Index i holds the result for waveImageNames[i]; ensureLoaded refills the list only when it
	 * is empty.
	 */
	public static List<org.cocos2d.opengl.f> waveSprites = new ArrayList<org.cocos2d.opengl.f>();

	// 线程池参数
	// 核心线程数
	private static final int corePoolSize = 5;

	// 最大线程数
	private static final int maximumPoolSize = 20;

	// 超出核心线程后，线程存活的时间
	private static final long keepAliveTime = 100;

	public static ThreadPoolExecutor executor;

	static {
		// 初始化场景图片
		songStageBg = k.a().a(
				"songStage/bg_song.png",
				ScreenScale.textureOption(320));
		poemStageBg = k.a().a(
				"poemStage/bg_poem.png",
				ScreenScale.textureOption(320));
		storyStageBg = k.a().a(
				"storyStage/bg_story.png",
				ScreenScale.textureOption(320));
		everydayStageBg = k.a().a(
				"everydayStage/bg_everyday.png",
				ScreenScale.textureOption(320));
		askinSenceBg=k.a().a(
				"askin/sub_sence.png",
				ScreenScale.textureOption(320));

		// 弹出按钮
		popLeftButton = k.a().a("buttons_img/tv_pop_left.png");
		popRightButton = k.a().a("buttons_img/tv_pop_right.png");

		// 波形图片
		for (int i = 0; i < waveImageNames.length; i++) {
			// add(i, ...) appends here, because the list starts empty and grows by one on each
			// pass.
			waveSprites
					.add(
							i,
							k.a()
									.a(
											"buttons_img/"
													+ waveImageNames[i],
											ScreenScale
													.textureOption(240)));
		}

		// Up to 5 threads take tasks directly, and further tasks wait in the 6-slot queue. Only
		// when the queue is full do extra threads start, up to 20, and idle extras end after 100
		// ms. Example: with 20 threads busy and 6 tasks queued, the 27th task evicts the oldest
		// queued one, which never runs.
		executor = new ThreadPoolExecutor(
				corePoolSize, maximumPoolSize, keepAliveTime,
				TimeUnit.MILLISECONDS, new ArrayBlockingQueue<Runnable>(6),
				new ThreadPoolExecutor.DiscardOldestPolicy());
	}

	public static CCSprite createAnimatedSprite(org.cocos2d.nodes.d parent, String path,
			String[] eyesFrame, float x, float y, float animationDuration) {
		// Only the first frame builds the sprite; every frame, including the first, is then added
		// to the animation.
		CCSprite eyeSprite = CCSprite.sprite(k.a().a(
				path + eyesFrame[0],
				ScreenScale.textureOption(240)));
		eyeSprite.setPosition(x,y);
		// Z order 11 and tag 4128; removeAnimatedSprites searches for this tag.
		parent.addChild(eyeSprite, 11, 4128);
		a animation = a.animation("ccSpriteName");

		for (int i = 0; i < eyesFrame.length; i++) {

			animation.addFrame(path + eyesFrame[i],
					ScreenScale.textureOption(240), null, true);
		}

		// The CCAnimate built from animationDuration and the frames is passed to
		// org.cocos2d.actions.a.c.a, and the sprite runs that result.
		org.cocos2d.actions.a.c eyeAction = org.cocos2d.actions.a.c
				.a(org.cocos2d.actions.interval.CCAnimate.a(
						animationDuration, animation,
						true));
		eyeSprite.stopAllActions();
		eyeSprite.runAction(eyeAction);
		eyeSprite.setVisible(true);
		return eyeSprite;

	}
	
	/**
	 * Each entry is recreated only when null, so values that already exist are kept.
	 */
	public static void ensureLoaded(){
		if(songStageBg == null){
			songStageBg = k.a().a(
					"songStage/bg_song.png",
					ScreenScale
							.textureOption(240));
		}
		if(poemStageBg == null){
			poemStageBg = k.a().a(
					"poemStage/bg_poem.png",
					ScreenScale
							.textureOption(240));
		}
		if(storyStageBg==null){
			storyStageBg = k.a().a(
					"storyStage/bg_story.png",
					ScreenScale
							.textureOption(240));
		}
		if(everydayStageBg==null){
			everydayStageBg = k.a().a(
					"everydayStage/bg_everyday.png",
					ScreenScale
							.textureOption(240));
		}
		if(askinSenceBg==null){
			askinSenceBg = k.a().a(
					"askin/sub_sence.png",
					ScreenScale
							.textureOption(240));
		}
		
		if(popLeftButton == null)
			popLeftButton = k.a().a("buttons_img/tv_pop_left.png");
		if(popRightButton == null)
			popRightButton = k.a().a("buttons_img/tv_pop_right.png");
		if(waveSprites.isEmpty()){
			for (int i = 0; i < waveImageNames.length; i++) {
				// Inside the isEmpty branch the size equals i on each pass, so this test is always
				// true and every image is appended in order.
				if(i >= waveSprites.size() || waveSprites.get(i)==null){
					waveSprites
						.add(
								i,
								k.a()
										.a(
												"buttons_img/"
														+ waveImageNames[i],
												ScreenScale
														.textureOption(240)));
				}
			}
		}
	}
	
	public static void removeAnimatedSprites(org.cocos2d.nodes.d parent) {
		// Repeats while any child with tag 4128 remains, so every sprite createAnimatedSprite
		// added to this parent is removed.
		while (parent.getChildByTag(4128) != null) {
			parent
					.removeChildByTag(4128, true);
		}
	}

}
