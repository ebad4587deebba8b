/*
 * Plays a PcmBuffer through an AudioTrack on a separate PlayThread and reports events to a
 * PcmPlayerListener through a main-looper handler. mState is the shared control flag: play starts
 * a thread only from STOPED, and the thread loops until it sees STOPED. Around each playback the
 * music stream volume is raised by volumeScale and later restored from volumeBefore, with
 * volumeAdjusted keeping each step from running twice.
 */
package com.iflytek.hipanda.util.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class PcmPlayer
{
	/**
	 * Package-private so PlayThread and PcmPlayerHandler can read and replace these directly.
	 */
	AudioTrack mTrack = null;
	PcmBuffer mBuffer = null;
	PcmPlayerListener mListener = null;
	private Context mContext = null;
	private PlayThread mPlayThread = null;
	Handler mHandler = null;
	/**
	 * Volatile because callers and PlayThread both write it and the thread polls it on every loop
	 * pass.
	 */
	volatile PLAY_STATE mState = PLAY_STATE.STOPED;
	private float volumeScale = 1.0f;
	private boolean volumeAdjusted = false;
	private int streamVolume = 0;
	
	
	public enum PLAY_STATE { BUFFERING, PLAYING, PAUSED, STOPED };
	
	public PcmPlayer(Context context,float _speed)
	{
		mContext = context;
		// Bound to the main looper, so listener callbacks run on the UI thread whichever thread
		// posts the message.
		mHandler = new PcmPlayerHandler(this,Looper.getMainLooper());
		// the requested speed is ignored; the volume is always scaled by 2
		this.volumeScale = 2.0f;
	}
	
	/**
	 * Stream volume seen by the last adjustVolume, put back by restoreVolume.
	 */
	private int volumeBefore;

	/**
	 * Multiplies the current music volume by volumeScale, truncates it and caps it at the stream
	 * maximum; e.g. current 6, scale 2, maximum 15 gives 12, while current 9 gives 15.
	 */
	final void adjustVolume()
	{
		if(volumeScale!=1f && !volumeAdjusted)
		{
			volumeAdjusted = true;
	        AudioManager audioManager = (AudioManager) this.mContext.getSystemService(Context.AUDIO_SERVICE);
	        audioManager.setMode(AudioManager.MODE_NORMAL);
	        
	        int streamVolumeMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	        int streamVolumeCur = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	        volumeBefore = streamVolumeCur;
	        int streamVolumeToSet = (int) (streamVolumeCur*volumeScale);
	        
	        streamVolumeToSet = streamVolumeToSet>streamVolumeMax?streamVolumeMax:streamVolumeToSet;
	        
	        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, streamVolumeToSet, 0);
		}
	}
	
	/**
	 * Runs only after adjustVolume, so stop, PLAY_OVER and the thread's finally block can each
	 * call it without restoring twice.
	 */
	final void restoreVolume()
	{
		if(volumeScale!=1f && volumeAdjusted)
		{
			volumeAdjusted = false;
	        AudioManager audioManager = (AudioManager) this.mContext.getSystemService(Context.AUDIO_SERVICE);
	        audioManager.setMode(AudioManager.MODE_NORMAL);
	        
	        int streamVolumeMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	        int streamVolumeCur = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	        int streamVolumeToSet = volumeBefore;
	        streamVolumeToSet = streamVolumeToSet>streamVolumeMax?streamVolumeMax:streamVolumeToSet;
	        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, streamVolumeToSet, 0);
		}
	}
	public final PLAY_STATE getState()
	{
		return mState;
	}
	
	/**
	 * Sets the flag that PlayThread checks on its next pass; with reset, PLAY_OVER is also posted
	 * so the listener gets onComplete.
	 */
	public final void stop(boolean reset)
	{
		mState = PLAY_STATE.STOPED;
		if(reset)
		{
			Message.obtain(mHandler,PcmPlayerHandler.PLAY_OVER).sendToTarget();
		}
		restoreVolume();
		
	}
	
	/**
	 * Returns false unless stopped; volumeAdjusted is cleared first so the volume is raised again
	 * for each playback.
	 */
	public final boolean play(PcmBuffer buffer, PcmPlayerListener listener)
	{
		if (mState != PLAY_STATE.STOPED)
			return false;
		
		volumeAdjusted = false;
		
		adjustVolume();
        
		mBuffer = buffer;
		mListener = listener;
		mState = PLAY_STATE.PLAYING;
		mPlayThread = new PlayThread(this);
		mPlayThread.start();
		return true;
	}
	
	/**
	 * Only a PAUSED player switches back to PLAYING.
	 */
	public final boolean resume()
	{
		if( mState == PLAY_STATE.PAUSED )
		{
			mState = PLAY_STATE.PLAYING;
			return true;
		}
		
		return false;
	}
}
