/*
 * Error handler bound to a StreamingMediaPlayer that cancels progress updates and resets the
 * player on every error.
 */
package com.iflytek.hipanda.util.media;

import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

final class StreamingErrorListener implements MediaPlayer.OnErrorListener {
    private StreamingMediaPlayer player;

    StreamingErrorListener(StreamingMediaPlayer streamingMediaPlayer) {
        player = streamingMediaPlayer;
    }

    public final boolean onError(MediaPlayer mediaplayer, int what, int extra) {
        Log.e(getClass().getName(), "Error in MediaPlayer: (" + what + ") with extra (" + extra + ")");
        player.handler.removeCallbacks(player.progressRunnable);
        player.reset();
        // Only the pair what 1 and extra 0x80000000 (Integer.MIN_VALUE) skips handleError; any
        // other pair is reported as an IOException.
        if (what != 1 || extra != 0x80000000) {
            player.handleError(new IOException());
        }
        // Returning false makes MediaPlayer call its completion listener afterwards.
        return false;
    }
}
