/*
 * Describes one animation clip: its id, where its frames come from, an optional sound path,
 * playback flags, a priority and a frame range. One constructor takes explicit file names and a
 * duration; the other takes the fields parsed from a config line. getDuration multiplies the
 * per-frame time in milliseconds by the count given to setFrameSize to get seconds.
 */
package com.iflytek.hipanda.game.view;

import android.content.Context;
import android.os.Message;

import com.iflytek.hipanda.util.common.RandomUtil;

public class FrameAction 
{
	private String[] mFileNames = null;
	private String mFolderPath = null;
	private int mID;
	public boolean mPlaySound = true;
	public float mDuration = 80;
	public String wavpath = "";

	private boolean isPauseLast = false;
	private Message mMsg = null;

	private boolean isAppendSeg = false;
	private int mSize = 0;
	private int mPriority = 3;

	private	int	mStartFrame = 0;
	private int	mEndFrame = 0;
	private int	mStartPosion = 0;

	public FrameAction(Context context, int id, String[] fileNames, long duration, String wavPath)
	{
		// A duration of zero or less is replaced by a random per-frame time from
		// RandomUtil.nextInt(80, 100).
		if (duration > 0)
		{
			mDuration = duration;
		}
		else
		{
			mDuration = RandomUtil.nextInt(80, 100);
		}
		
		mFileNames = fileNames;
		mID = id;
		wavpath = wavPath;
	}

	public FrameAction(int id, String folderPath, String wavpath, boolean isAppendSeg, boolean isPauseLast, int priority, int startFrame, int endFrame, int startPosition)
	{
		mID = id;
		// Config-built clips always use 80 ms per frame.
		mDuration = 80;
		mFolderPath = folderPath;
		this.wavpath = wavpath;

		this.isAppendSeg = isAppendSeg;
		this.isPauseLast = isPauseLast;

		mPriority = priority;

		mStartFrame = startFrame;
		mEndFrame = endFrame;
		mStartPosion = startPosition;
	}

	public void setConfig(boolean isPlaySound, int durationMiliSecond)
	{
		mPlaySound = isPlaySound;
	}

	public String[] getFileNames()
	{
		return mFileNames;
	}

	public String getFolderPath()
	{
		return mFolderPath;
	}

	public int getFrameSize()
	{
		// The range is inclusive, so frames 0 to 9 give a size of 10.
		return mEndFrame - mStartFrame + 1;
	}

	public void setFrameSize(int size)
	{
		mSize = size;
	}

	public float getDuration()
	{
		// With 80 ms and a size of 10 the result is 0.8; until setFrameSize gets a positive value,
		// mSize is 0 and 0.1 is returned.
		if (mSize > 0)
		{
			return mDuration * mSize / 1000;
		}
		else
		{
			return 0.1f;
		}
	}

	public int getID()
	{
		return mID;
	}

	public void setMessage(Message msg)
	{
		mMsg = msg;
	}

	public Message getMessage()
	{
		return mMsg;
	}

	public boolean isPauseLast()
	{
		return isPauseLast;
	}

	public boolean isAppendSeg()
	{
		return isAppendSeg;
	}

	public int getPriority()
	{
		return mPriority;
	}

	public int getStartFrame()
	{
		return mStartFrame;
	}

	public int getEndFrame()
	{
		return mEndFrame;
	}

	public int getStartPosition()
	{
		return mStartPosion;
	}
}
