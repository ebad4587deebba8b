/*
 * Runs one playback of the player's PcmBuffer. It builds a streaming mono 16-bit AudioTrack, then
 * polls PcmPlayer.mState and moves data from the buffer into the track until the buffer is drained
 * or the state becomes STOPED. Buffering, resume, progress, completion and failure are reported as
 * handler messages. On every exit its finally block marks the player stopped, releases the track
 * and restores the volume.
 */
package com.iflytek.hipanda.util.media;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Message;
import android.util.Log;

import com.iflytek.speech.SpeechError;

final class PlayThread extends Thread
{
	private PcmPlayer pcmPlayer;
	
	PlayThread(PcmPlayer pcmPlayer)
	{
		this.pcmPlayer = pcmPlayer;
	}
	
	@Override
	public final void run()
	{
	    try 
	    {
			com.iflytek.msc.d.f.a("start pcm player" );
			int sampleRate = pcmPlayer.mBuffer.getSampleRate();
			// The track holds twice the platform minimum, while each writeToTrack moves at most
			// the minimum, so two writes fit.
			int playBufSize = AudioTrack.getMinBufferSize(sampleRate,AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
			pcmPlayer.mTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
										sampleRate,
										AudioFormat.CHANNEL_CONFIGURATION_MONO,
										AudioFormat.ENCODING_PCM_16BIT,
										playBufSize*2,
										AudioTrack.MODE_STREAM);
			Log.d("test","buffersize:"+playBufSize*2);
			// Either error code jumps to the catch block and is reported as PLAY_FAILED.
			if( playBufSize == AudioTrack.ERROR_BAD_VALUE || playBufSize == AudioTrack.ERROR )
				throw new Exception();
			
			com.iflytek.msc.d.f.a("begin pcm player" );
			
			// Rewinding lets the same buffer play again from the start.
			pcmPlayer.mBuffer.rewind();
			pcmPlayer.mState = PcmPlayer.PLAY_STATE.PLAYING;
			while( pcmPlayer.mState != PcmPlayer.PLAY_STATE.STOPED )
			{	
				if( pcmPlayer.mState == PcmPlayer.PLAY_STATE.PLAYING || pcmPlayer.mState == PcmPlayer.PLAY_STATE.BUFFERING )
				{
					// With data waiting, a BUFFERING state returns to PLAYING with PLAY_RESUMED,
					// the track is started if idle, and progress is posted before each write.
					if( pcmPlayer.mBuffer.hasMore() )
					{
						if( pcmPlayer.mState == PcmPlayer.PLAY_STATE.BUFFERING ) 
						{
							pcmPlayer.mState = PcmPlayer.PLAY_STATE.PLAYING;
							Message.obtain(pcmPlayer.mHandler,PcmPlayerHandler.PLAY_RESUMED).sendToTarget();
						}
						int progress = pcmPlayer.mBuffer.getProgress();
						if( pcmPlayer.mTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING )
							pcmPlayer.mTrack.play();
						Message.obtain(pcmPlayer.mHandler,PcmPlayerHandler.PLAY_PROGRESS, progress ,0).sendToTarget();
						pcmPlayer.mBuffer.writeToTrack(pcmPlayer.mTrack, playBufSize);
					}
					else if( pcmPlayer.mBuffer.isFinished() )
					{
						// Drained buffer: a final 100 percent, then PLAY_OVER, then the loop exits
						// to stop the track.
						com.iflytek.msc.d.f.a("play over" );
						Message.obtain(pcmPlayer.mHandler,PcmPlayerHandler.PLAY_PROGRESS, 100 ,0).sendToTarget();
						Thread.sleep(5);
						Message.obtain(pcmPlayer.mHandler,PcmPlayerHandler.PLAY_OVER).sendToTarget();
						break;
					}
					else
					{
						if( pcmPlayer.mState == PcmPlayer.PLAY_STATE.PLAYING )
						{
							com.iflytek.msc.d.f.a("Play Paused!");
							pcmPlayer.mState = PcmPlayer.PLAY_STATE.BUFFERING;
							// PLAY_BUFFERING is posted only on the switch from PLAYING, not on
							// every 50 ms wait.
							Message.obtain(pcmPlayer.mHandler,PcmPlayerHandler.PLAY_BUFFERING).sendToTarget();
						}
		            	sleep(50); 
					}
				}
				else if( pcmPlayer.mState == PcmPlayer.PLAY_STATE.PAUSED )
				{
					// While PAUSED the loop keeps calling pause without sleeping until the state
					// changes.
					pcmPlayer.mTrack.pause();
				}
			}
			pcmPlayer.mTrack.stop();
		}
	    catch (Exception e)
		{
	    	e.printStackTrace();
	    	Message.obtain(pcmPlayer.mHandler,PcmPlayerHandler.PLAY_FAILED,new SpeechError(15, 30000)).sendToTarget();
		}
	    finally
	    {
	    	// Makes the player accept a new play call after any exit, including failure.
	    	pcmPlayer.mState = PcmPlayer.PLAY_STATE.STOPED;
			if( pcmPlayer.mTrack != null )
			{
				pcmPlayer.mTrack.release();
				pcmPlayer.mTrack = null;
			}
			pcmPlayer.restoreVolume();
			
	    }
	}
}
