/*
 * Completion handler that lePlayer installs on its MediaPlayer for asset and sd-file playback.
 */
package com.iflytek.hipanda.util.media;

import android.media.MediaPlayer;

final class SdMp3CompletionListener
    implements android.media.MediaPlayer.OnCompletionListener
{

    SdMp3CompletionListener(lePlayer leplayer)
    {
        player = leplayer;
    }

    /**
     * Every completion frees the state. Only sd_mp3 also deletes the cache copy and stops progress
     * ticks, and the listener is then called directly, not through messageHandler.
     */
    public final void onCompletion(MediaPlayer mediaplayer)
    {
        player.setState(lePlayer.PlayState.Free);
        if(player.mediaType == lePlayer.MediaType.sd_mp3)
        {
            if(player.cacheFile.exists())
                player.cacheFile.delete();
            player.progressEnabled = false;
            player.uiHandler.removeCallbacks(player.progressRunnable);
        }
        if(player.listener != null)
            player.listener.onComplete(player.listenerMessage);
    }

    private lePlayer player;
}
