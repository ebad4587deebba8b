/*
 * Holds PCM audio in an Android MemoryFile and feeds it to an AudioTrack in slices. The public
 * constructor opens the given file, makes up to ten 915-byte reads, passes each chunk to
 * Speex.Decode and appends the result with writeDecoded. Each later writeToTrack call decodes up
 * to three more chunks while the file is still open, then copies the next slice to the track.
 * totalWritten counts bytes stored and mReadPos counts bytes already handed out; hasMore,
 * isFinished and getProgress compare the two, and rewind resets only the read side.
 */
package com.iflytek.hipanda.util.media;

import android.content.Context;
import android.media.AudioTrack;
import android.os.MemoryFile;
import android.util.Log;

import com.iflytek.msc.Speex;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public final class PcmBuffer
{
	/**
	 * Capacity in bytes (10 MiB) of the MemoryFile, fixed when it is created; nothing here grows
	 * it.
	 */
	private int mBufferSize = 10485760;
	private Context mContext = null;
	private int mSampleRate = 16000;
	private MemoryFile mMemoryFile = null;
	/**
	 * Next write offset and total bytes stored; volatile because hasMore, isFinished and
	 * getProgress read it.
	 */
	private volatile long totalWritten = 0;
	private volatile int mReadPos = 0;
	private String mBufferFile = "";
	private FileInputStream mInputStream = null;
	private long length = 0;
	private boolean finished = false;
	
	
	
	private PcmBuffer(Context context,int sampleRate)
	{
		mContext = context;
		totalWritten = 0;
		mSampleRate = 16000;
	}
	
	public PcmBuffer(Context context,String audiofile)
	{
		this(context,16000);
		try {
			mInputStream = new FileInputStream(new File(audiofile));
			// True while the source stream is open and cleared at end of file, so getProgress
			// switches from the estimated length to totalWritten.
			finished = true;
			// Estimated progress denominator used while decoding is unfinished: the stream's
			// available() count scaled by a fixed factor.
			length = (long) (mInputStream.available()*10.49);
			byte[] buffer = new byte[915];
			int n = 10;
			while(true)
			{
				int len = mInputStream.read(buffer);
				if(len!=-1)
				{
					if(len>0)
					{
						byte[] pcm = Speex.getInstance().Decode(buffer);
						writeDecoded(pcm);						
					}
					// Every read that isn't end-of-file counts, even a zero-byte one, so this
					// priming loop stops after ten reads; at end-of-file the stream is closed and
					// nulled so writeToTrack stops decoding.
					n--;
					if(n>0)
					{
						continue;
					}
				}
				if(len==-1)
				{
					mInputStream.close();
					mInputStream = null;
					finished = false;
				}
				break;
			}
			
			
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.d("test","PcmBuffer()");
	}
	/**
	 * Appends one decoded block at offset totalWritten and skips null or empty blocks. The
	 * MemoryFile is created on the first non-empty block, so it stays null if nothing decodes.
	 */
	private void writeDecoded(byte[] pcm) throws IOException {
		if(pcm==null||pcm.length==0)
		{
			return ;
		}
		if(mMemoryFile==null)
		{
			mBufferFile = com.iflytek.msc.d.g.a(mContext) + "record.pcm" ;
			mMemoryFile = new MemoryFile(mBufferFile,mBufferSize);
			mMemoryFile.allowPurging(false);
		}
		mMemoryFile.writeBytes(pcm,0,(int)totalWritten, pcm.length);
		totalWritten += pcm.length;
	}
	
	
	public final int getSampleRate()
	{
		return mSampleRate;
	}
	
	/**
	 * Copies at most trackWriteBufferSize bytes from mReadPos into the track. The length is
	 * clamped before more chunks are decoded, so new data becomes playable only on the next call;
	 * e.g. with 1000 bytes stored, mReadPos 600 and a request of 1280, len is 400.
	 */
	public final void writeToTrack(AudioTrack track,int trackWriteBufferSize) throws IOException
	{
		
			int len = trackWriteBufferSize;
			if( totalWritten - mReadPos < len )
				len = (int)(totalWritten-mReadPos);
			
			
			
			
			
			if(mInputStream!=null)
			{
				try {
					byte[] buffer = new byte[915];
					int n = 3;
					while(true)
					{
						int bufflen = mInputStream.read(buffer);
						if(bufflen!=-1)
						{
							if(bufflen>0)
							{
								byte[] pcm = Speex.getInstance().Decode(buffer);
								writeDecoded(pcm);						
							}
							n--;
							if(n>0)
							{
								continue;
							}
						}
						if(bufflen==-1)
						{
							mInputStream.close();
							mInputStream = null;
							finished = false;
						}
						break;
					}
					
					
					
					
					
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			
			byte[] buffer = new byte[len];
			
			mMemoryFile.readBytes(buffer,mReadPos, 0, len);
			// The read position moves before the blocking track.write.
			mReadPos += len;
			
			track.write(buffer, 0, len);
	}
	
	/**
	 * Replays from offset 0 without discarding stored data.
	 */
	public final void rewind()
	{
		mReadPos = 0;
	}
	
	/**
	 * Returns 0 when nothing is stored; e.g. mReadPos 3000 of totalWritten 12000 gives 25.
	 */
	public final int getProgress()
	{
		if( totalWritten <= 0 )
			return 0;
		if(finished)
		{
			return (int)(mReadPos * 100 / length);
		}
		else
		{
			return (int)(mReadPos * 100 / totalWritten);
		}
		
	}
	
	/**
	 * Exact complement of hasMore.
	 */
	public final boolean isFinished()
	{
		return mReadPos >= totalWritten;
	}
	
	public final boolean hasMore()
	{
		return mReadPos < totalWritten;
	}
	
	/**
	 * Closes the memory file and source stream, then deletes any file at mBufferFile; exceptions
	 * are only logged.
	 */
	public final void release()
	{
		try 
		{
			if(mMemoryFile != null)
			{
				mMemoryFile.close();
				mMemoryFile = null;
			}
			if(mInputStream != null)
			{
				mInputStream.close();
				mInputStream = null;
			}
			
			File file = new File(mBufferFile);
			if( file.exists() )
				file.delete();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	@Override
	protected final void finalize() throws Throwable
	{
		super.finalize();
	}
}
