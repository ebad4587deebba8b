/*
 * Error handler that lePlayer installs on its MediaPlayer for asset and sd-file playback.
 */
package com.iflytek.hipanda.util.media;

import android.media.MediaPlayer;
import android.util.Log;

final class SdMp3ErrorListener
    implements android.media.MediaPlayer.OnErrorListener
{

    SdMp3ErrorListener(lePlayer leplayer)
    {
        player = leplayer;
    }

    public final boolean onError(MediaPlayer mediaplayer, int i, int j)
    {
        Log.w("wb_TT", (new StringBuilder("what:")).append(i).append("  extra").append(j).toString());
        player.setState(lePlayer.PlayState.Free);
        // For sd_mp3 it cleans up as the completion listener does and posts code 18 with a null
        // error text. For other types only the state is freed here.
        if(player.mediaType == lePlayer.MediaType.sd_mp3)
        {
            if(player.cacheFile.exists())
                player.cacheFile.delete();
            player.progressEnabled = false;
            player.uiHandler.removeCallbacks(player.progressRunnable);
            // 18: error message for PlayerHandler
            player.messageHandler.obtainMessage(18, null).sendToTarget();
        }
        // Returning false makes MediaPlayer also call its completion listener, so
        // SdMp3CompletionListener runs next and reports onComplete as well.
        return false;
    }

    private lePlayer player;
}
