/*
 * Plays one ResultItem at a time through an engine chosen by the item's type string. An asset
 * ("3") or an AudioFileManager file ("4", or "0" when that file exists) plays through an Android
 * MediaPlayer, type "1" through ttsEngine, and anything else or a missing file through
 * StreamingMediaPlayer. Each play path calls stop first and records mediaType, which then decides
 * the engine that stop, pause and resume act on. Events pass through callback, which updates the
 * PlayState guarded by stateLock and posts to messageHandler.
 */
package com.iflytek.hipanda.util.media;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.iflytek.hipanda.game.data.ResultItem;
import com.iflytek.hipanda.util.common.DebugLog;
import com.iflytek.hipanda.util.common.AudioFileManager;
import com.iflytek.hipanda.util.common.RandomUtil;
import com.iflytek.msc.d.f;
import com.iflytek.speech.m;
import com.iflytek.speech.n;
import com.iflytek.television.hipanda.PandaApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public final class lePlayer
{

    /**
     * All helper objects are bound to this instance before ttsEngine is created with the game
     * manager's speech parameters. Both handlers use the main looper, so PlayerHandler callbacks
     * and progress ticks run there whichever thread calls play.
     */
    public lePlayer(Context context1)
    {
        onlinePlayer = null;
        ttsEngine = null;
        mediaPlayer = null;
        bufferPercent = 0;
        listener = null;
        listenerMessage = null;
        playItem = null;
        progressEnabled = true;
        state = lePlayer.PlayState.Free;
        mediaType = lePlayer.MediaType.online;
        context = null;
        stateLock = new Object();
        ttsListener = new TtsPlaybackListener(this);
        callback = new PlayerMessageSender(this);
        messageHandler = new PlayerHandler(this, Looper.getMainLooper());
        errorListener = new SdMp3ErrorListener(this);
        completionListener = new SdMp3CompletionListener(this);
        uiHandler = new Handler(Looper.getMainLooper());
        progressRunnable = new ProgressRunnable(this);
        context = context1;
        ttsEngine = com.iflytek.speech.a.d.a(context, PandaApp.getGameManager().buildSpeechParams(true));
        AudioManager audiomanager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        audiomanager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        f.a("PlayerService onCreate");
    }

    /**
     * The file is copied into the app cache as playAudio.aud and played from that copy, which
     * stop, completion, error and release delete again. A missing source file switches the item to
     * type "0" and streams it online instead.
     */
    private void playSdMp3(Context context1)
    {
        stop();

        mediaType = lePlayer.MediaType.sd_mp3;
        progressEnabled = true;

        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
                
        f.a("play_sd_mp3");
        FileInputStream cacheStream = null;
        try{
            cacheFile = new File(context1.getCacheDir(), "playAudio.aud");

            String playingUrl = AudioFileManager.getInstance().getAudioPath(playItem.getId());
            File sdPlayingFile = new File(playingUrl);
            if (!sdPlayingFile.exists())
            {
                playItem.setType("0");
                playOnline();
                return;
            }
            RandomUtil.copyFile(sdPlayingFile, cacheFile);
            // The whole file is local, so the buffer is reported as full.
            bufferPercent = 100;
                
            mediaPlayer.reset();
            mediaPlayer.setOnCompletionListener(completionListener);
            mediaPlayer.setOnErrorListener(errorListener);
            cacheStream = new FileInputStream(cacheFile);
            // Android lets the caller close the descriptor once setDataSource returns, so the
            // finally block closing cacheStream does not end playback.
            mediaPlayer.setDataSource(cacheStream.getFD());
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepare();
            mediaPlayer.start();
            callback.onPlayBegin(listenerMessage);
            setState(lePlayer.PlayState.Playing);
            // Progress ticks begin one second after playback starts and repeat through
            // ProgressRunnable.
            uiHandler.removeCallbacks(progressRunnable);
            uiHandler.postDelayed(progressRunnable, 1000L);
            return;
        }
        catch (Exception e) {
            // Any failure during the copy or preparation frees the state, reports an error through
            // callback and removes the cache copy.
            e.printStackTrace();
            setState(lePlayer.PlayState.Free);
            callback.onError("播放音频失败", listenerMessage);
            cacheFile.delete();
            Log.d("LePlayer", "Error preparing MediaPlayer");
        }
        finally {
            if (cacheStream != null)
                try {
                    cacheStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                } 
        } 
    }

    /**
     * Package-private so that PlayerMessageSender.onError can retry a missing file this way. The
     * item's download URL string, not its id, is what reaches ttsEngine together with ttsListener,
     * which then drives the state.
     */
    final void playTts()
    {
        stop();
        mediaType = lePlayer.MediaType.tts;
        DebugLog.log((new StringBuilder("start play tts :")).append(playItem.getDownloadUrl()).toString(), true);
        setState(lePlayer.PlayState.Buffering);
        ttsEngine.a(100);
        ttsEngine.a("viviNannan");
        if (!TextUtils.isEmpty(playItem.getDownloadUrl()))
        {
            // onBufferPaused marks the player Buffering and posts code 17; its animation is
            // skipped because mediaType is already tts.
            callback.onBufferPaused(listenerMessage);
            ttsEngine.a(playItem.getDownloadUrl(), "ent=vivi21,bft=3", ttsListener);
        } else
        {
            // An empty or null download URL ends here with the state Free and an error for the
            // listener.
            setState(lePlayer.PlayState.Free);
            callback.onError("无效的播放内容", listenerMessage);
        }
    }

    /**
     * mediaType is set to online before onBufferPaused so that callback plays the wait animation.
     * A new StreamingMediaPlayer is built whenever stop or release dropped the previous one, and
     * it is given callback as its listener.
     */
    private void playOnline()
    {
        stop();
        setState(lePlayer.PlayState.Buffering);
        f.a((new StringBuilder("start play url MSG = ")).append(playItem.getDownloadUrl()).toString());
        if(!TextUtils.isEmpty(playItem.getDownloadUrl()))
        {
            mediaType = lePlayer.MediaType.online;
            bufferPercent = 0;
            if(onlinePlayer == null)
                onlinePlayer = new StreamingMediaPlayer(context);
            DebugLog.log((new StringBuilder("start buffer Online mp3 url = ")).append(playItem.getDownloadUrl()).toString(), true);
            setState(lePlayer.PlayState.Buffering);
            f.a((new StringBuilder("playonline mp3=")).append(playItem.getDownloadUrl()).toString());
            callback.onBufferPaused(listenerMessage);
            if(playItem != null)
            {
                onlinePlayer.startStreaming(playItem.getId(), playItem.getDownloadUrl(), callback);
                f.a("Mp3 buffer start");
            }
        } else
        if(callback != null)
        {
            setState(lePlayer.PlayState.Free);
            callback.onError("\u65E0\u6548\u7684\u64AD\u653Eurl.", listenerMessage);
        } else
        {
            setState(lePlayer.PlayState.Free);
        }
    }

    /**
     * State is written by engine callbacks as well as by the caller, so reads and writes share
     * stateLock.
     */
    public final lePlayer.PlayState getState()
    {
        synchronized (stateLock) {
            return state;
        }
    }

    /**
     * A null item is ignored without touching the listener or the state. The listener and message
     * are stored before stop runs, and PlayerHandler reads them only when a message is handled, so
     * the onStop for the previous playback reaches the new listener.
     */
    public final void play(ResultItem resultitem, Message message, PlayerListener playerlistener)
    {
        if (resultitem != null)
        {
            playItem = resultitem;
            listenerMessage = message;
            if (listenerMessage == null)
                listenerMessage = new Message();
            listener = playerlistener;
            // Type "3" plays an asset whose path is the item's download URL; no progress ticks are
            // scheduled for it.
            if ("3".equals(resultitem.getType()))
            {
                stop();
                mediaType = lePlayer.MediaType.local;

                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                }

                Log.d("wb_TT 播放器对象：", mediaPlayer.toString());

                AssetFileDescriptor fd = null;
                try {
                    fd = context.getAssets()
                            .openFd(playItem.getDownloadUrl());
                    mediaPlayer.reset();
                    mediaPlayer.setOnCompletionListener(completionListener);
                    mediaPlayer.setOnErrorListener(errorListener);
                    mediaPlayer.setDataSource(fd.getFileDescriptor(),
                            fd.getStartOffset(), fd.getLength());
                    mediaPlayer
                            .setAudioStreamType(AudioManager.STREAM_MUSIC);
                    // The asset descriptor may be closed once setDataSource has returned, ahead of
                    // prepare.
                    fd.close();
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                    callback.onPlayBegin(listenerMessage);
                    setState(lePlayer.PlayState.Playing);

                } catch (Exception e) {
                    e.printStackTrace();
                    setState(lePlayer.PlayState.Free);
                    callback.onError("播放音频失败", listenerMessage);
                    Log.d("LePlayer", "Error preparing MediaPlayer");
                    try {
                        if (fd != null)
                            fd.close();
                    } catch (IOException ex) {
                    }
                }
            } else
            if("4".equals(resultitem.getType()))
                playSdMp3(context);
            else
            if("1".equals(resultitem.getType()))
            {
                playTts();
            } else {
                Log.d("wb_TT", "leplayer play 播放前");
                String playingUrl = AudioFileManager.getInstance().getAudioPath(playItem.getId());
                // Type "0" uses the local file only when it already exists. Any other unmatched
                // type, for example "2", or a missing file goes online.
                if ("0".equals(resultitem.getType()) && new File(playingUrl).exists()) {
                    Log.d("wb_TT", "leplayer play 播放前111");
                    resultitem.setExtra(playingUrl);
                    playSdMp3(context);
                } else {
                    playOnline();
                }
                Log.d("wb_TT", "leplayer play 播放前");
                return;
            }
        }
    }

    public final void setState(lePlayer.PlayState playstate)
    {
        synchronized (stateLock) {
            state = playstate;
            f.a(getClass().toString(), (new StringBuilder("setState = ")).append(playstate).toString());
        }
    }

    /**
     * Does nothing when the state is already Free, so no onStop is posted then. Otherwise it halts
     * the engine named by mediaType and posts onStop through callback even if halting threw. It
     * then drops the streaming player and sets Free last.
     */
    public final void stop()
    {
        f.a("Stop media called");
        if(getState() != lePlayer.PlayState.Free)
        {
            bufferPercent = 0;
            try {
                if(mediaType == lePlayer.MediaType.online) {
                    if(onlinePlayer != null)
                        onlinePlayer.stop();
                } else if(mediaType == lePlayer.MediaType.local || mediaType == lePlayer.MediaType.sd_mp3) {
                    if(mediaPlayer != null)
                        mediaPlayer.stop();
                    if(mediaType == lePlayer.MediaType.sd_mp3)
                    {
                        if(cacheFile.exists())
                            cacheFile.delete();
                        uiHandler.removeCallbacks(progressRunnable);
                        progressEnabled = false;
                    }
                } else
                if(mediaType != lePlayer.MediaType.local_pcm)
                    ttsEngine.e();
            }
            catch(Exception e) {
                e.printStackTrace();
            }
            finally{
                if(callback != null)
                    callback.onStop(null);
                if(mediaType == lePlayer.MediaType.online && onlinePlayer != null)
                {
                    // Nulling onlinePlayer makes the next online play build a new
                    // StreamingMediaPlayer.
                    onlinePlayer.reset();
                    onlinePlayer = null;
                } else
                if(mediaType == lePlayer.MediaType.local);
            }
            setState(lePlayer.PlayState.Free);
        }
    }

    /**
     * Only Playing is paused. A Buffering player is stopped instead, so pausing during buffering
     * ends playback with onStop rather than onPause. Free or Pauseed does nothing, and an
     * exception leaves the state unchanged.
     */
    public final void pause()
    {
        try {
            if(getState() == lePlayer.PlayState.Playing)
            {
                if(mediaType == lePlayer.MediaType.online)
                    onlinePlayer.pause();
                else
                if(mediaType == lePlayer.MediaType.local || mediaType == lePlayer.MediaType.sd_mp3)
                {
                    if(mediaPlayer != null)
                        mediaPlayer.pause();
                    // Progress ticks stop while paused; resume restarts them.
                    if(mediaType == lePlayer.MediaType.sd_mp3)
                    {
                        uiHandler.removeCallbacks(progressRunnable);
                        progressEnabled = false;
                    }
                } else
                {
                    ttsEngine.b();
                }
                setState(lePlayer.PlayState.Pauseed);
                if(callback != null)
                    callback.onPause(null);
                f.a("mediaplayer.pause()");
            } else
            if(getState() == lePlayer.PlayState.Buffering)
                stop();
        } catch(Exception e) {
            e.printStackTrace();
            f.a("pauseError");
        }
    }

    /**
     * Acts only from Pauseed. An exception from the engine leaves the player Free without any
     * listener callback.
     */
    public final void resume()
    {
        try {
            if (getState() == lePlayer.PlayState.Pauseed) {
                if (mediaType == lePlayer.MediaType.online)
                    onlinePlayer.resume();
                else if (mediaType == lePlayer.MediaType.local || mediaType == lePlayer.MediaType.sd_mp3) {
                    if (mediaPlayer != null)
                        mediaPlayer.start();
                    if (mediaType == lePlayer.MediaType.sd_mp3) {
                        progressEnabled = true;
                        uiHandler.removeCallbacks(progressRunnable);
                        uiHandler.postDelayed(progressRunnable, 1000L);
                    } 
                } else {
                    ttsEngine.d();
                } 
                setState(lePlayer.PlayState.Playing);
                if (callback != null)
                    callback.onResume(null);
            }
        }catch(Exception e) {
            e.printStackTrace();
            f.a("Resume Error");
            setState(lePlayer.PlayState.Free);
        }
    }

    /**
     * Clearing listener makes PlayerHandler drop any later messages. An exception in any step
     * silently skips the remaining steps, and the cache copy is removed only when mediaPlayer
     * existed.
     */
    public final void release()
    {
        try
        {
            if(onlinePlayer != null)
            {
                onlinePlayer.reset();
                onlinePlayer = null;
            }
            if(mediaPlayer != null)
            {
                mediaPlayer.release();
                mediaPlayer = null;
                if(cacheFile != null && cacheFile.exists())
                    cacheFile.delete();
                uiHandler.removeCallbacks(progressRunnable);
                progressEnabled = false;
            }
            ttsEngine.e();
            listener = null;
        }
        catch(Exception e) {
            
        }
    }

    private StreamingMediaPlayer onlinePlayer;
    m ttsEngine;
    MediaPlayer mediaPlayer;
    /**
     * 0 when streaming starts or stop runs, 100 for sd files, otherwise the last arg2 that
     * PlayerMessageSender.onPlayPercent received.
     */
    int bufferPercent;
    PlayerListener listener;
    /**
     * Set by play and handed back to the listener with most callbacks.
     */
    Message listenerMessage;
    ResultItem playItem;
    /**
     * Copy used by sd_mp3 playback; null until playSdMp3 first assigns it.
     */
    File cacheFile;
    /**
     * ProgressRunnable continues only while this is true. sd_mp3 pause, stop, completion, error
     * and release clear it.
     */
    boolean progressEnabled;
    private lePlayer.PlayState state;
    /**
     * Read by listener callbacks, and by stop, pause and resume to pick the engine.
     */
    volatile lePlayer.MediaType mediaType;
    private Context context;
    private Object stateLock;
    private n ttsListener;
    private PlayerListener callback;
    Handler messageHandler;
    private android.media.MediaPlayer.OnErrorListener errorListener;
    private android.media.MediaPlayer.OnCompletionListener completionListener;
    protected Handler uiHandler;
    Runnable progressRunnable;

	/**
	 * stop acts on any state but Free, pause on Playing or Buffering, and resume only on Pauseed.
	 */
	public static enum PlayState
	{
	    Free,
	    Buffering,
	    Playing,
	    Pauseed
	}

	/**
	 * Set by the play paths; online also gates the panda animations in PlayerMessageSender.
	 */
	public static enum MediaType
	{
	    tts,
	    online,
	    local,
	    local_pcm,
	    sd_mp3
	}
}
