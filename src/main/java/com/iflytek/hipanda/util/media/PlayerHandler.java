/*
 * Delivers player events to a PlayerListener on the Looper it is built with. lePlayer builds it on
 * the main looper, and PlayerMessageSender and SdMp3ErrorListener post codes 16 to 24 to it;
 * handleMessage maps each code to one listener callback. The listener and its companion Message
 * are read from the owning lePlayer when a message is handled, not when it was posted.
 */
package com.iflytek.hipanda.util.media;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.iflytek.msc.d.f;

final class PlayerHandler extends Handler {
    private lePlayer player;

    PlayerHandler(lePlayer leplayer, Looper looper) {
        super(looper);
        player = leplayer;
    }

    public final void handleMessage(Message message) {
        // A null listener, as after lePlayer.release, makes each pending message be logged and
        // dropped.
        if (player.listener != null && message != null) {
            f.a("StreamingMediaPlayer", "OnMsg = " + message.what);
            switch (message.what) {
                case 16: // play begin
                Log.d("wb_TT", "播放main前");
                player.listener.onPlayBegin(player.listenerMessage);
                Log.d("wb_TT", "播放main后");
                break;

                case 17: // buffering paused
                player.listener.onBufferPaused(player.listenerMessage);
                break;

                case 20: // buffer percent
                player.listener.onBufferPercent(message.arg1);
                break;

                case 19: // complete
                player.listener.onComplete(player.listenerMessage);
                break;

                case 18: // error
                player.listener.onError((String)message.obj, player.listenerMessage);
                break;

                case 21: // play percent
                // The Message itself is passed so the listener can read arg2, the buffer percent
                // PlayerMessageSender put there, while arg1 carries the play percent.
                player.listener.onPlayPercent(message.arg1, message);
                break;

                case 22: // stop
                player.listener.onStop(player.listenerMessage);
                break;

                case 23: // resume
                player.listener.onResume(player.listenerMessage);
                break;

                case 24: // pause
                player.listener.onPause(player.listenerMessage);
                break;

                default:
                f.a((new StringBuilder("ERROR: unknown message ")).append(message.what).toString());
                break;
            }
        } else {
            f.a("ERROR: play listener input is null!");
        }
    }
}
