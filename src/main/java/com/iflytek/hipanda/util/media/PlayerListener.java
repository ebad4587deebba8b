/*
 * Callbacks through which lePlayer reports playback. When delivered through PlayerHandler, all but
 * onBufferPercent and onPlayPercent receive the Message given to lePlayer.play, or a fresh one if
 * that was null.
 */
package com.iflytek.hipanda.util.media;

import android.os.Message;

public interface PlayerListener
{
    void onBufferPaused(Message message);
    
    void onBufferPercent(int percent);
    
    void onComplete(Message message);
    
    void onError(String errorMessage, Message message);
    
    void onPause(Message message);
    
    void onPlayBegin(Message message);
    
    void onPlayPercent(int percent, Message message);
    
    void onResume(Message message);
    
    void onStop(Message message);
}
