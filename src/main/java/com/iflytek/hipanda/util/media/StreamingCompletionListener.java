/*
 * Completion handler bound to a StreamingMediaPlayer that stops progress updates and reports
 * either completion or a buffer pause.
 */
package com.iflytek.hipanda.util.media;

import android.media.MediaPlayer;
import android.util.Log;

import com.iflytek.msc.d.f;

final class StreamingCompletionListener
    implements MediaPlayer.OnCompletionListener
{

    StreamingCompletionListener(StreamingMediaPlayer streamingmediaplayer)
    {
        player = streamingmediaplayer;
    }

    public final void onCompletion(MediaPlayer mediaplayer)
    {
        f.a("StreamingMediaPlayer", "onCompletion");
        player.handler.removeCallbacks(player.progressRunnable);
        // With the static loadComplete flag set, the player is reset and onComplete is reported;
        // otherwise the end of playback is reported as onBufferPaused. Both calls pass null as the
        // message.
        if(StreamingMediaPlayer.loadComplete)
            player.reset();
        if(player.mListener != null) {
            if(StreamingMediaPlayer.loadComplete) {
                Log.i("StreamingMediaPlayer", "onComplete");
                player.mListener.onComplete(null);
            } else {
                Log.i("StreamingMediaPlayer", "onPlayPaused");
                player.mListener.onBufferPaused(null);
            };
        }
    }

    private StreamingMediaPlayer player;
}
