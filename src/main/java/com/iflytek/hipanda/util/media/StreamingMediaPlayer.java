/*
 * Plays audio from a URL while it downloads. download, run on a single-thread executor by
 * UrlLoadTask, writes the stream to one shared cache file; once 6488000 bytes have arrived,
 * startBufferedPlayback copies that file to a numbered snapshot and plays it with a MediaPlayer,
 * and transferBufferToPlayer later swaps in a larger snapshot at the same position. session tags
 * each startStreaming call so an older download stops feeding the player. The static loadComplete,
 * contentId and downloadingMediaFile let a repeated request for the same content replay the cached
 * file without downloading.
 */
package com.iflytek.hipanda.util.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.iflytek.television.hipanda.PandaApp;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class StreamingMediaPlayer 
{
	MediaPlayer mediaPlayer;
	/**
	 * mediaLength is the expected total, bufferedLength the size of the snapshot being played and
	 * downloadedBytes what has arrived; ProgressUpdater reads all three.
	 */
	long mediaLength = 0;
	long bufferedLength = 0;
	long downloadedBytes = 0;
	private Context context;
	
	/**
	 * Main-looper handler, so ProgressUpdater runs on the UI thread.
	 */
	final Handler handler = new Handler(Looper.getMainLooper());
	
	
	/**
	 * Static, so a finished download outlives this instance and startStreaming can reuse it.
	 */
	private static File downloadingMediaFile = null;
	
	private String cachePrefix = "playingMedia_";
	private String cacheSuffix = ".dat";
	boolean paused = false;
	/**
	 * Number of the latest snapshot; reset deletes snapshots 0 through this value.
	 */
	private int bufferNumber = 0;
	private boolean stopped;
	/**
	 * Incremented on each startStreaming; download compares it with the value its UrlLoadTask
	 * captured.
	 */
	volatile int session = 0;
	/**
	 * Static and set only after a full download; startStreaming keeps it only for the same content
	 * id.
	 */
	static boolean loadComplete = false;
	private static String contentId = "";
	
	/**
	 * Single worker, so downloads run one at a time in submission order.
	 */
	private static ThreadPoolExecutor loadExecutor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingDeque(), new ThreadPoolExecutor.DiscardOldestPolicy());

	
	PlayerListener mListener = null;
	
	Runnable progressRunnable = new ProgressUpdater(this);
	public StreamingMediaPlayer(Context context) { 
		this.context = context;
		
		
	}
	/**
	 * Stops and releases any current player first, then prepares a new one synchronously from the
	 * file's descriptor; the input stream is closed whether or not prepare succeeds.
	 */
	private MediaPlayer createPlayer(File file) throws IOException  {
		if(mediaPlayer != null){
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		MediaPlayer mp = new MediaPlayer();
		mp.setOnErrorListener(new StreamingErrorListener(this));
		mp.setOnCompletionListener(new StreamingCompletionListener(this));

		
		FileInputStream fis = new FileInputStream(file);
		try {
			mp.setDataSource(fis.getFD());
			
			mp.prepare();
			
			mp.setVolume(1f, 1f);
			mp.setAudioStreamType(AudioManager.STREAM_MUSIC); 
		} finally {
			fis.close();
		}
		return mp;
	}

	/**
	 * Replaces newLocation with a byte copy of oldLocation in 8 KiB chunks; a missing source
	 * throws IOException.
	 */
	private static void copyFile(File oldLocation, File newLocation, boolean deleteOldFile) throws IOException {
		if (newLocation.exists()) {
			newLocation.delete();
		}
		if (!oldLocation.exists()) {
			throw new IOException("Old location does not exist when transferring " + oldLocation.getPath() + " to " + newLocation.getPath() );
		}
			
		BufferedInputStream reader = new BufferedInputStream(new FileInputStream(oldLocation));
		BufferedOutputStream writer = new BufferedOutputStream(new FileOutputStream(newLocation, false));
		
		try {
			byte[] buff = new byte[8192];
			int numChars;
			while ( (numChars = reader.read(  buff, 0, buff.length ) ) != -1) {
				writer.write( buff, 0, numChars );
			}
		} catch( IOException ex ) {
			throw new IOException("IOException when transferring " + oldLocation.getPath() + " to " + newLocation.getPath());
		} finally {
			try {
				reader.close();
				writer.close();
			} catch( IOException ex ){
				Log.e("StreamingMediaPlayer","Error closing files when transferring " + oldLocation.getPath() + " to " + newLocation.getPath() ); 
				throw ex;
			}
		}
	}
	
	/**
	 * Notifies the listener before stop, because stop clears mListener; then reset releases the
	 * player and deletes the snapshots.
	 */
	void handleError(Exception e) {
		
		if(mListener != null)
			mListener.onError(e.toString(),null);

		stop();
		reset();
		Log.i("StreamingMediaPlayer", "throwError = " + e.toString());

	}

	/**
	 * stop clears both conditions at once, which makes download and ProgressUpdater quit.
	 */
	final boolean isActive()
	{
		return !stopped && mListener != null;
	}
	
	/**
	 * Plays snapshot 0 of the partial download from the start; the first progress tick comes one
	 * second later.
	 */
	private void startBufferedPlayback(){
		try {
			Log.i("StreamingMediaPlayer", "startPlayNewMedia");
			File bufferedFile = new File(context.getCacheDir(),cachePrefix + bufferNumber + cacheSuffix);

			copyFile(downloadingMediaFile, bufferedFile, false);
			com.iflytek.msc.d.f.a("StreamingMediaPlayer", "Buffered File path: " + bufferedFile.getAbsolutePath());
			com.iflytek.msc.d.f.a("StreamingMediaPlayer", "Buffered File length: " + bufferedFile.length() + "");
			bufferedLength = bufferedFile.length();

			mediaPlayer = createPlayer(bufferedFile);
			mediaPlayer.start();
			if(mListener != null)
				mListener.onPlayBegin(null);
			handler.postDelayed(progressRunnable, 1000);
			com.iflytek.msc.d.f.a("StreamingMediaPlayer", "start mediaplayer mListener = " + mListener);
		} catch (IOException e) {
			Log.e("StreamingMediaPlayer", "Error initializing the MediaPlayer.", e);
			handleError(e);
		}
	}
	
	/**
	 * Pauses, remembers the position, copies the larger download to the next snapshot and seeks
	 * the new player there. Playback restarts only while active and not paused; e.g. a user pause
	 * during the swap leaves the new player prepared but silent.
	 */
	private void transferBufferToPlayer() {
		try {
			int curPosition = 0;
			if(mediaPlayer != null){
				mediaPlayer.pause();
			}
			if(mediaPlayer != null){
				curPosition = mediaPlayer.getCurrentPosition();
			}
			com.iflytek.msc.d.f.a("StreamingMediaPlayer", "transferBufferToMediaPlayercurPosition = " + curPosition);
			// A new name each time, so the snapshot the old player still has open is not
			// overwritten by the copy.
			bufferNumber++;
			File bufferedFile = new File(context.getCacheDir(), cachePrefix + bufferNumber+ cacheSuffix);
			
			copyFile(downloadingMediaFile, bufferedFile, false);
			
			bufferedLength = bufferedFile.length();
			mediaPlayer = createPlayer(bufferedFile);
			
			mediaPlayer.seekTo(curPosition);
			if (isActive() && !paused) {
				mediaPlayer.start();
				if(mListener != null)
					mListener.onPlayBegin(null);
			}
			if(isActive() && (!paused||!loadComplete))
				handler.postDelayed(progressRunnable, 1000);
		} catch (final Exception e) {
			Log.e(getClass().getName(), "Error updating  to newly loaded content.", e);
			handleError(e);
		}
	}
	
	/**
	 * Does not release the player or delete files; reset does that. Exceptions from
	 * MediaPlayer.stop are swallowed.
	 */
	public final void stop() {
		
		Log.i("StreamingMediaPlayer", "stop streamplayer:");		
		stopped = true;
		mListener = null;
		handler.removeCallbacks(progressRunnable);
		try {
			if (mediaPlayer != null) {
				mediaPlayer.stop();
			}
		} catch (Exception ex) {
			
		}
	}

	/**
	 * Streams the URL into the shared cache file in 16 KiB reads and starts or refreshes playback
	 * as thresholds are crossed. started is the session this download belongs to; once it no
	 * longer matches, the loop exits and its errors are ignored.
	 */
	public final void download(String url, int started) {
		InputStream inputStream = null;
		FileOutputStream outputStream = null;
		try { 
			URL mediaUrl = new URL(url);
			URLConnection cn = mediaUrl.openConnection();
			cn.setConnectTimeout(10 * 1000);
			cn.setReadTimeout(10 * 1000);
			
			cn.connect();
			inputStream = cn.getInputStream();
			if (inputStream == null) {
				Log.e("StreamingMediaPlayer", "Unable to create InputStream for mediaUrl:" + url);
				throw new IOException();
			}
			
			// The same cache file is reused and emptied first, so earlier content is discarded.
			if (downloadingMediaFile == null) {
				downloadingMediaFile = new File(context.getCacheDir(),cachePrefix + cacheSuffix);
			}
			if (downloadingMediaFile.exists()) {
				downloadingMediaFile.delete();
			}	
			outputStream = new FileOutputStream(downloadingMediaFile);
			byte buf[] = new byte[16384];
			

			// With no content length the total is taken as 100000 bytes, so percentages can pass
			// 100 for larger media.
			mediaLength = cn.getContentLength();
			if(mediaLength<=0){
				mediaLength = 100 * 1000;
			}
			downloadedBytes = 0;
				com.iflytek.msc.d.f.a("StreamingMediaPlayer", "mediaLengthInByte = " + mediaLength);
			do {
				int numread = inputStream.read(buf);
				if (numread <= 0) {
					break;
				}
				outputStream.write(buf, 0, numread);
				downloadedBytes += numread;
				PandaApp.getGameProgress().addDownloadedBytes(numread);
				// Ends the loop as soon as the player is stopped or a newer startStreaming has
				// bumped session, dropping the rest of the stream.
				if (isActive() && started == session) {
					
					if (mediaPlayer != null) {
						// Swaps in a newer snapshot once more than 6488000 bytes beyond the
						// current one have arrived, playback isn't paused, and the player is idle
						// or within 1000 ms of the snapshot's end.
						if(downloadedBytes - bufferedLength > 6488000L && !paused &&
								((mediaPlayer != null && !mediaPlayer.isPlaying()) || 
										mediaPlayer.getDuration() - mediaPlayer.getCurrentPosition() <= 1000)) {
							transferBufferToPlayer();
						}
					} else {
						// First playback starts when the threshold is reached.
						if (downloadedBytes >= 6488000L) {
							try {
								startBufferedPlayback();
							} catch (Exception e) {
								Log.e(getClass().getName(),"Error copying buffered conent.", e);
								handleError(e);
							}
						}
					}
				} else {
					break;
				}
			} while (true);
			
			// At end of stream a final swap hands over the complete file; if playback never began,
			// mediaPlayer is null, so it starts at position 0.
			if (isActive() && started == session) {
				transferBufferToPlayer();
				loadComplete = true;
				com.iflytek.msc.d.f.a("StreamingMediaPlayer", "Audio full loaded: " + downloadedBytes + " byte read");
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Errors from a superseded session are dropped so they don't stop the newer playback.
			if (started == session)
				handleError(e);
		}finally{
			try{
				if (outputStream != null) {
					outputStream.close();
				}
				if(inputStream != null){
					inputStream.close();
				}
			}catch(Exception e){
			}
		}
		
		
	}
	/**
	 * Starts a new session. If the same content was fully loaded and the cached file is larger
	 * than the threshold, it is played directly with every length set to its size; otherwise state
	 * is reset and a new UrlLoadTask is queued.
	 */
	public final void startStreaming(String id,String path,PlayerListener listener) {
		
		mListener = listener;
		stopped = false;
		session++;

		com.iflytek.msc.d.f.a("StreamingMediaPlayer", "startStreaming isLoadComplete = " + loadComplete + "  oldContentId = " + contentId + " newContentId = " + id);
		// A different id always forces a new download.
		loadComplete = loadComplete && contentId.equals(id);
		
		if (!loadComplete || downloadingMediaFile == null || !downloadingMediaFile.exists() || downloadingMediaFile.length() <= 6488000L) {
			loadComplete = false; 
			paused = false;
			bufferNumber = 0;
			contentId = id;
			UrlLoadTask loadTask = new UrlLoadTask(this,path);
			
			loadExecutor.execute(loadTask);
		} else {
			Log.i("StreamingMediaPlayer", "startPlayOldMedia");
			paused = false;
			bufferNumber = 0;

			try {
				com.iflytek.msc.d.f.a("StreamingMediaPlayer", "downloadingMediaFile path: " + downloadingMediaFile.getAbsolutePath());
				com.iflytek.msc.d.f.a("StreamingMediaPlayer", "downloadingMediaFile length: " + downloadingMediaFile.length() + "");
				 
				mediaLength = downloadingMediaFile.length();
				bufferedLength = mediaLength;
				downloadedBytes = mediaLength; 
				mediaPlayer = createPlayer(downloadingMediaFile);
				mediaPlayer.start();
				if(mListener != null)
					mListener.onPlayBegin(null);
				handler.postDelayed(progressRunnable, 1000);
				com.iflytek.msc.d.f.a("StreamingMediaPlayer", "start old mediaplayer mListener = " + mListener);
			} catch (IOException e) {
				Log.e("StreamingMediaPlayer", "Error initializing the MediaPlayer.", e);
				handleError(e);
			}

		}
	}
	
	/**
	 * paused is set only when a player exists; download checks it to hold off swaps.
	 */
	public final void pause()
	{
		com.iflytek.msc.d.f.a("StreamingMediaPlayer", "pause streamplayer:");
		if (mediaPlayer != null) {
			mediaPlayer.pause();
			paused = true;
		}
	}

	/**
	 * Restarts the progress timer, which ProgressUpdater stops once paused with the load complete.
	 */
	public final void resume()
	{
		com.iflytek.msc.d.f.a("StreamingMediaPlayer", "resume streamplayer:");
		if (mediaPlayer != null) {
			mediaPlayer.start();
			paused = false;
			handler.removeCallbacks(progressRunnable);
			handler.postDelayed(progressRunnable, 1000);
		}
	}

	/**
	 * Releases the player and clears the flags; the shared download file is kept, so
	 * startStreaming with the same id can reuse it.
	 */
	public final void reset() {
		
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		// remove the buffered copies made during playback
		try {
			for (int i = 0; i <= bufferNumber; i++) {
				File bufferedFile = new File(context.getCacheDir(), cachePrefix + i + cacheSuffix);
				if (bufferedFile.exists()) {
					bufferedFile.delete();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		stopped = false;
		paused = false;
		bufferNumber = 0;
	}
	
	
	
}
