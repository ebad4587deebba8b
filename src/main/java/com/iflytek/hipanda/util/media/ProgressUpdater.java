/*
 * Periodic task on the StreamingMediaPlayer's main-thread handler that reports play and download
 * percentages to its listener and reschedules itself every second.
 */
package com.iflytek.hipanda.util.media;

import android.os.Message;

final class ProgressUpdater implements Runnable 
{
	private StreamingMediaPlayer owner;
	private float percent = 0f;
	
	ProgressUpdater(StreamingMediaPlayer player)
	{
		this.owner = player;
		percent = 0f;
	}
	
	public final void run() 
	{
		try
		{
			if(owner.isActive()&&owner.mediaPlayer!=null)
			{	
				
				
				Message msg = new Message();
				if(owner.paused&&StreamingMediaPlayer.loadComplete)
				{
					msg.arg2 = 100;
				}
				else
				{
					// Position over duration of the current snapshot, scaled by that snapshot's
					// share of the whole media; e.g. halfway through a snapshot holding 40% of the
					// bytes gives 20. The download percent goes in msg.arg2.
					percent = 1.0f * owner.mediaPlayer.getCurrentPosition() / owner.mediaPlayer.getDuration();
					percent = (float) (percent * (owner.bufferedLength * 100.0 / owner.mediaLength));
					float percentBuffer = (float) (owner.downloadedBytes * 100.0 / owner.mediaLength);
					com.iflytek.msc.d.f.a("StreamingMediaPlayer", "startPlayProgressUpdater: " + percent + " loading progerss " + percentBuffer);
					msg.arg2 = (int)percentBuffer;
				}
				if(owner.mListener!=null)
					owner.mListener.onPlayPercent((int)percent, msg);
			}
			// Stops rescheduling once inactive or once paused with the load complete;
			// removeCallbacks first keeps a single pending run.
			if(owner.isActive()&&(!owner.paused||!StreamingMediaPlayer.loadComplete))
			{
				owner.handler.removeCallbacks(owner.progressRunnable);
				owner.handler.postDelayed(owner.progressRunnable, 1000);
			}
		}
		catch(Exception e)
		{
			com.iflytek.msc.d.f.a("Error: " + e.toString());
		}
	}
}
