/*
 * A CCSprite that shows one FlashFrame at a time by replacing its children with that frame's
 * sprites, and draws nothing of its own. For each folder path it keeps an animal config, a parsed
 * shape list and a cached default frame. Callers run LoadShapesInfo and loadDefaultAnimalCfg for a
 * folder before setDefaultFrame or showDefaultFrame, because building a frame reads both of those
 * maps.
 */
package com.iflytek.hipanda.game.flash;

import java.util.ArrayList;
import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.i;

public class FlashSprite extends CCSprite
{
	public	static	int	TAG_DEFAULT_FRAME_STANDUP = 0;

	private FlashFrame	frame_ = null;
	private HashMap<String, FlashFrame>	defaultFrame_ = new HashMap<String, FlashFrame>();
	private HashMap<String, ArrayList<FlashShapeInfo> > shapeInfos_ = null;

	private HashMap<String, FlashAnimalInfo> defaultAnimalInfo_ = new HashMap<String, FlashAnimalInfo>();
	
	@Override
	public boolean isFrameDisplayed(i frame)
	{
		// Frames are compared by id, not by reference, and the cast requires every frame passed in
		// to be a FlashFrame.
		return frame_ != null && frame_.getFrameId() == ((FlashFrame)frame).getFrameId();
	}

	@Override
	public void setDisplayFrame(i frame)
	{
		frame_ = ((FlashFrame)frame);
		addFrameChild();
	}

	private void addFrameChild() 
	{
		// Clearing first leaves only the new frame's sprites as children; true is passed to
		// removeAllChildren as its cleanup flag.
		removeAllChildren(true);
		ArrayList<CCSprite> sprites = frame_.getSprites();
		for (int i=0; i<sprites.size(); i++) 
		{
			addChild(sprites.get(i));
		}
	}
	
	/**
	 * Intentionally empty: the sprite's own texture is not drawn, so what appears on screen comes
	 * from its children.
	 */
	@Override
	public void draw(GL10 gl)
	{
		
		
	}
	
	public FlashSprite()
	{}
	
	public FlashSprite(String folderPath, String defaultAniamlCfgName)
	{
		loadDefaultAnimalCfg(folderPath, defaultAniamlCfgName);
	}
	
	public ArrayList<FlashShapeInfo> getShapesInfo(String folderPath)
	{
		return shapeInfos_.get(folderPath);
	}
	
	public void loadDefaultAnimalCfg(String folderPath, String fileName)
	{
		// A folder that already has info keeps the same FlashAnimalInfo object, which then parses
		// the new file.
		if (defaultAnimalInfo_.get(folderPath) == null)
		{
			defaultAnimalInfo_.put(folderPath, new FlashAnimalInfo());
		}
		
		defaultAnimalInfo_.get(folderPath).parseAnimalCfg(folderPath + fileName);
	}
	
	public void LoadShapesInfo(String folderPath, String cfgName, String shapeDir) 
	{
		
		if (shapeInfos_ == null)
		{
			shapeInfos_ = new HashMap<String, ArrayList<FlashShapeInfo>> ();
		}
		
		shapeInfos_.put(folderPath, (new FlashAnimalInfo()).parseShapesCfg(folderPath + cfgName, folderPath + shapeDir));
	}
	
	public void setDefaultFrame(int id, String folderPath)
	{
		// The folder's animal config is read with no null check, so loadDefaultAnimalCfg must
		// already have run for that folder.
		defaultFrame_.put(folderPath, new FlashFrame(id, defaultAnimalInfo_.get(folderPath).getFrameTransform(id), shapeInfos_.get(folderPath)));
	}

	public void showDefaultFrame(String folderPath)
	{
		// The standing frame (id 0) is built lazily the first time it is shown.
		if ( defaultFrame_.get(folderPath) == null )
		{
			setDefaultFrame(TAG_DEFAULT_FRAME_STANDUP, folderPath);
		}
		
		setDisplayFrame(defaultFrame_.get(folderPath));
	}

}
