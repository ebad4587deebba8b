/*
 * A menu button built from normal, pressed and disabled sprites that can hold several named skins
 * and switch between them. The constructor stores the sprites it receives as the default skin.
 * setSkin adds further sets, built either from image names loaded through the texture cache or
 * from ready sprites, and selectSkin swaps all three images at once. createSprite loads textures
 * by name, positions the button and also records the position in mPosX/mPosY. Visibility is stored
 * as an int, where 0 means visible.
 */
package com.iflytek.hipanda.game.view;

import com.iflytek.hipanda.game.flash.FlashShapeInfo;
import com.iflytek.hipanda.util.common.ScreenScale;

import java.util.HashMap;

import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.d;
import org.cocos2d.nodes.k;
import org.cocos2d.opengl.f;

public class ButtonSprite extends CCMenuItemSprite {
	
	private static final String TAG = "ButtonSprite";
	
	/** 皮肤名称--默认皮肤 */
	public static final String SKIN_DEFAULT = "default";
	/** 皮肤名称--第二套皮肤 */
	public static final String SKIN_SECOND = "second";
	/** 皮肤名称--第三套皮肤 */
	public static final String SKIN_THIRD = "third";

	private String mNormalImage, mPressedImage;
	/**
	 * Copies of the position set by createSprite, kept in addition to the node's own position.
	 */
	public float mPosX = 0, mPosY = 0;
	
	/** 各套皮肤CCSprite集合，键为皮肤名称，值为长度3的CCSprite数组 */
	public HashMap<String, CCSprite[]> skins = new HashMap<String, CCSprite[]>();
	/** 可见性 */
	private int mVisibility = 0;

	protected ButtonSprite(d normalSprite,
			d selectedSprite, d disabledSprite, d target,
			String selector) {
		super(normalSprite, selectedSprite, disabledSprite, target, selector);
		// The d arguments are cast to CCSprite, so each one must be a CCSprite or null.
		setSkin(SKIN_DEFAULT, (CCSprite) normalSprite, (CCSprite) selectedSprite,
				(CCSprite) disabledSprite);
	}

	/**
	 * Two-sprite factories pass null for the disabled image.
	 */
	public static CCMenuItemSprite item(d label, d onMenuItem, d target,
			String selector) {
		return new ButtonSprite(label, onMenuItem, null, target, selector);
	}

	/**
	 * Does the same as item, but is typed as ButtonSprite so callers need no cast.
	 */
	public static ButtonSprite item_2(d label, d onMenuItem,
			d target, String selector)
	{
		return new ButtonSprite(label, onMenuItem, null, target, selector);
	}

	public static CCMenuItemSprite item(d normalSprite, d selectedSprite,
			d disabledSprite, d target, String selector) {
		return new ButtonSprite(normalSprite, selectedSprite, disabledSprite,
				target, selector);
	}

	public static ButtonSprite item_3(d normalSprite, d selectedSprite,
			d disabledSprite, d target, String selector)
	{
		return new ButtonSprite(normalSprite, selectedSprite, disabledSprite,
				target, selector);
	}
	
	public static ButtonSprite createSprite(String normalImage, String pressedImage,
			float positionX, float positionY,
			d target, String selector)
	{
		CCSprite normalSprite = null, pressSprite = null;
		// A null image name leaves that sprite null, and the button receives it as is.
		if (normalImage != null)
		{
			f fTex = k.a()
					.a(normalImage);
			normalSprite = new CCSprite(fTex);
		}
		if (pressedImage != null)
		{
			f fTex = k.a()
					.a(pressedImage);
			pressSprite = new CCSprite(fTex);
		}
		ButtonSprite bt4AniPlay = ButtonSprite.item_2(normalSprite,
				pressSprite, target, selector);
		if (bt4AniPlay != null)
		{
			bt4AniPlay.mPosX = positionX;
			bt4AniPlay.mPosY = positionY;
			bt4AniPlay.setPosition(positionX, positionY);
			// Only this two-image variant applies FlashShapeInfo.Scale; the three-image variant
			// leaves the scale unchanged.
			bt4AniPlay.setScale(FlashShapeInfo.Scale);
		}
		else
		{
			com.iflytek.msc.d.f.a(TAG, "Error in createSprite(): sprite create failed");
		}
		return bt4AniPlay;
	}

	public static ButtonSprite createSprite(String normalImage, String pressedImage,
			String disabledImage,
			float positionX, float positionY,
			d target, String selector)
	{
		CCSprite normalSprite = null, pressSprite = null, disabledSprite = null;
		if (normalImage != null)
		{
			// This variant passes ScreenScale.textureOption(240) with every texture load.
			f fTex = k.a()
					.a(normalImage, ScreenScale.textureOption(240));
			normalSprite = new CCSprite(fTex);
		}
		if (pressedImage != null)
		{
			f fTex = k.a()
					.a(pressedImage, ScreenScale.textureOption(240));
			pressSprite = new CCSprite(fTex);
		}
		if (disabledImage != null)
		{
			f fTex = k.a()
					.a(disabledImage, ScreenScale.textureOption(240));
			disabledSprite = new CCSprite(fTex);
		}
		
		ButtonSprite bt4AniPlay = ButtonSprite.item_3(normalSprite,
				pressSprite, disabledSprite, target, selector);
		
		if (bt4AniPlay != null)
		{
			bt4AniPlay.mPosX = positionX;
			bt4AniPlay.mPosY = positionY;
			bt4AniPlay.setPosition(positionX, positionY);
		}
		else
		{
			com.iflytek.msc.d.f.a(TAG, "Error in createSprite(): sprite create failed");
		}
		return bt4AniPlay;
	}

	public int getVisibility()
	{
		return mVisibility;
	}

	/**
	 * 选择一套皮肤
	 * @param setName 需要选择的皮肤的名称
	 */
	public void selectSkin(String setName)
	{
		// An unknown skin name leaves the current images as they are; a stored slot may be null if
		// that image was never given.
		CCSprite[] currentSet = skins.get(setName);

		if (currentSet != null)
		{
			setNormalImage(currentSet[0]);
			setSelectedImage(currentSet[1]);
			setDisabledImage(currentSet[2]);
		}
	}

	/**
	 * 设置按钮按下与抬起状态的背景图片
	 * @param normalImage 按钮抬起时的图片
	 * @param pressedkImage 按钮按下时的图片
	 */
	public void setBackgroundResource(String normalImage, String pressedkImage)
	{
		// Both textures are reloaded when either name differs by reference from the stored field.
		if (normalImage != mNormalImage || pressedkImage != mPressedImage)
		{
			f fTex = k.a()
					.a(normalImage);
			setNormalImage(fTex);
			f fTex2 = k.a()
					.a(pressedkImage);
			setSelectedImage(fTex2);
		}
	}

	/**
	 * 设置一套皮肤
	 * 
	 * @param setName
	 *            要设置的皮肤的名称
	 * @param normalImage
	 *            按钮抬起时的图片
	 * @param pressedImage
	 *            按钮按下时的图片
	 * @param disabledImage
	 *            按钮不可用时的图片
	 */
	public void setSkin(String setName, String normalImage, String pressedImage,
			String disabledImage)
	{
		// Slots 0, 1 and 2 hold the normal, pressed and disabled images; a null name leaves its
		// slot null, and a repeated setName replaces the earlier set.
		CCSprite[] setSprites = new CCSprite[3];
		if (normalImage != null)
		{
			f fTex = k.a()
					.a(normalImage);
			setSprites[0] = new CCSprite(fTex);
		}
		if (pressedImage != null)
		{
			f fTex = k.a()
					.a(pressedImage);
			setSprites[1] = new CCSprite(fTex);
		}
		if (disabledImage != null)
		{
			f fTex = k.a()
					.a(disabledImage);
			setSprites[2] = new CCSprite(fTex);
		}

		skins.put(setName, setSprites);
	}
	
	/**
	 * 设置一套皮肤
	 * 
	 * @param setName
	 *            要设置的皮肤的名称
	 * @param normalSprite
	 *            按钮抬起时的CCSprite对象
	 * @param pressedSprite
	 *            按钮按下时的CCSprite对象
	 * @param disabledSprite
	 *            按钮不可用时的CCSprite对象
	 */
	public void setSkin(String setName, CCSprite normalSprite, CCSprite pressedSprite,
			CCSprite disabledSprite)
	{
		// The given sprites are stored without copying, in the same slot order as the name-based
		// overload.
		CCSprite[] setSprites = new CCSprite[3];
		setSprites[0] = normalSprite;
		setSprites[1] = pressedSprite;
		setSprites[2] = disabledSprite;

		skins.put(setName, setSprites);
	}

	public void setVisibility(int visibility)
	{
		com.iflytek.msc.d.f.a("LayerButtons", "VISIBLE: 0 | val: " + visibility);

		// 0 means visible
		if (visibility == 0)
		{
			setVisible(true);
		}
		else
		{
			setVisible(false);
		}
		// The raw value is stored, so a call with 4 hides the button and getVisibility then
		// returns 4, since every nonzero value hides it.
		this.mVisibility = visibility;
	}

}
