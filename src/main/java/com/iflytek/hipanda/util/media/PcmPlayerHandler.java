/*
 * Turns messages posted by PcmPlayer and PlayThread into PcmPlayerListener calls on the handler's
 * looper. PLAY_FAILED and PLAY_OVER end a playback: after notifying they clear the listener, so
 * later messages from that run reach nobody. PLAY_OVER restores the stream volume before
 * notifying.
 */
package com.iflytek.hipanda.util.media;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class PcmPlayerHandler extends Handler
{
	public static final int PLAY_FAILED = 0;
	public static final int PLAY_BUFFERING = 1;
	public static final int PLAY_RESUMED = 2;
	public static final int PLAY_PROGRESS = 3;
	public static final int PLAY_OVER = 4;
	
	private PcmPlayer mPlayer;
	
	PcmPlayerHandler(PcmPlayer player,Looper looper)
	{
		super(looper);
		mPlayer = player;
	}
	
	@Override
	public final void handleMessage(Message msg)
	{
		switch(msg.what)
		{
			case PLAY_FAILED:
				if( mPlayer.mListener != null )
				{
					mPlayer.mListener.onError();
					mPlayer.mListener = null;
				}
				break;
			case PLAY_BUFFERING:
				if( mPlayer.mListener != null )
					mPlayer.mListener.onBuffering();
				break;
			case PLAY_RESUMED:
				if( mPlayer.mListener != null )
					mPlayer.mListener.onResume();
				break;
			case PLAY_OVER:
				mPlayer.restoreVolume();
				if( mPlayer.mListener != null )
				{
					mPlayer.mListener.onComplete();
					mPlayer.mListener = null;
				}
				break;
			case PLAY_PROGRESS:
				// arg1 carries the percent from PcmBuffer.getProgress, or 100 at the end.
				if( mPlayer.mListener != null )
					mPlayer.mListener.onProgress(msg.arg1);
				break;
		}
	}
}
