/*
 * A FlashSprite for animated buttons whose assets all sit under one folder. The constructor loads
 * that folder's shapes and default animation, then shows frame 0. runAnimation reads the folder's
 * config.cfg into a map of FrameAction by id on its first call. It then builds a FlashAnimation
 * for the chosen entry and runs it. stopAllActions(true) goes back to the default frame.
 */
package com.iflytek.hipanda.game.view;

import com.iflytek.hipanda.game.flash.FlashAnimation;
import com.iflytek.hipanda.game.flash.FlashSprite;
import com.iflytek.msc.d.f;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

import org.cocos2d.actions.e.c;
import org.cocos2d.nodes.b;

public class ButtonFlashSprite extends FlashSprite
{
	/**
	 * Folder prefixes end with a slash because file names are appended directly, e.g.
	 * "buttonAction/" + "config.cfg".
	 */
	public static String DEFAULT_FOLDER_PATH = "buttonAction/";
	public static String CALENDAR_FOLDER_PATH = "calendar_action/";
	public static String FAN_FOLDER_PATH = "fan_action/";
	public static String MUSIC_FOLDER_PATH = "music_action/";
	public static String BOOK_FOLDER_PATH = "book_action/";
	public static String WINDOW_FOLDER_PATH = "window_action/";
	public static String SNAIL_FOLDER_PATH = "snail_action/";
	public static String BAMBOO_FOLDER_PATH = "bamboo_action/";

	public static final String DEFAULT_ANIMATION_NAMAE = "default.dat";
	public static final String FRAME_TRANSFORM_CFG_NAME = "frame.dat";
	public static final String PANDA_CONFIG_NAME = "config.cfg";
	public static final String SHAPE_CFG_NAME = "shapes.cfg";
	public static final String SHAPE_FOLDER_NAME = "shapes";

	private String mFolderPath;
	/**
	 * Stays null until parseConfig first runs from runAnimation, and is filled only that once.
	 */
	private HashMap<Integer, FrameAction> mFrameActions;

	private FrameAction Parse2Frame(String line)
	{
		FrameAction action = null;

		// 分析数据
		if ((line.indexOf("#") == -1) && (line.indexOf(";") == -1))
		{
			// Lines containing # or ; return null. Otherwise fields are comma-separated: 0 is the
			// id, 2 is the sound path or the word null, 3 and 4 are flags where 1 means true, 5 is
			// the priority, and 6 to 8 are the start frame, end frame and start position; field 1
			// is not read.
			String[] args = line.split(",");

			// A short line or a non-numeric field throws here, which ends parseConfig's loop and
			// leaves the remaining lines unread.
			int ID = Integer.parseInt(args[0].trim());
			// The data path is built from the id, so id 3 under buttonAction/ gives
			// buttonAction/3.dat.
			String path = mFolderPath + ID + ".dat";
			String wavpath = args[2].trim();

			if (wavpath.trim().equals("null"))
			{
				wavpath = null;
			}

			boolean isAppendSeg = args[3].trim().equals("1");
			boolean isPauseLast = args[4].trim().equals("1");
			int priority = Integer.parseInt(args[5].trim());
			int startFrame = Integer.parseInt(args[6].trim());
			int endFrame = Integer.parseInt(args[7].trim());
			int startPosition = Integer.parseInt(args[8].trim());

			action = new FrameAction(ID, path, wavpath, isAppendSeg,
					isPauseLast, priority, startFrame, endFrame, startPosition);
		}

		return action;
	}

	private void parseConfig()
	{
		// Runs once: a later call returns early even if the first load failed and left the map
		// empty.
		if (mFrameActions == null)
		{
			mFrameActions = new HashMap<Integer, FrameAction>();
		}
		else
		{
			return;
		}
		BufferedReader buffer = null;
		InputStream inStream = null;

		try
		{
			b director = b.h();
			// Opens the folder's config.cfg from the app assets.
			inStream = director.b().getResources().getAssets()
					.open(mFolderPath + PANDA_CONFIG_NAME);

			buffer = new BufferedReader(new InputStreamReader(inStream));
			String line = null;

			while ((line = buffer.readLine()) != null)
			{
				FrameAction action = Parse2Frame(line);
				if (action != null)
				{
					// A repeated id replaces the earlier entry.
					mFrameActions.put(action.getID(), action);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				if (buffer != null)
				{
					buffer.close();
				}

				if (inStream != null)
				{
					inStream.close();
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	public ButtonFlashSprite(String rootPath)
	{
		mFolderPath = rootPath;

		// Shapes and the animal config both have to be loaded before setDefaultFrame, which reads
		// both.
		LoadShapesInfo(mFolderPath, SHAPE_CFG_NAME, SHAPE_FOLDER_NAME);
		loadDefaultAnimalCfg(mFolderPath, DEFAULT_ANIMATION_NAMAE);

		setDefaultFrame(0, mFolderPath);
		// showDefaultFrame finds the frame just cached, so it displays frame 0 without building it
		// again.
		showDefaultFrame(mFolderPath);
	}

	public void cb_AnimationOnEnd(Object sender, Object data)
	{

	}

	public void runAnimation(int index, int time, boolean isLoop, c endCall)
	{
		// Stops whatever is running before the next animation starts.
		stopAllActions();
		parseConfig();

		FlashAnimation animation_ = (FlashAnimation) FlashAnimation
				.newAnimation("button");
		// Registers the empty cb_AnimationOnEnd on this sprite together with the caller's endCall.
		animation_.setEndCall(c.a(this, "cb_AnimationOnEnd", animation_), endCall);
		// An index with no config entry passes null to getAction.
		runAction(animation_.getAction(mFrameActions.get(index),
				time, isLoop, false, this, null, mFolderPath,
				FRAME_TRANSFORM_CFG_NAME));
	};

	public void stopAllActions(boolean isDefault)
	{
		super.stopAllActions();
		f.a("stopAllActions");
		// When isDefault is false, the last frame shown stays on screen.
		if (isDefault)
		{
			showDefaultFrame(mFolderPath);
		}
	}
}
