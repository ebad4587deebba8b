/*
 * Serves as the internal PlayerListener that lePlayer's play, stop, pause and resume paths call
 * and that it hands to StreamingMediaPlayer.startStreaming. Most callbacks first update the
 * player's PlayState on the calling thread, then post a code to messageHandler so the caller's
 * listener runs on the main looper. Panda animations are triggered only while mediaType is online.
 */
package com.iflytek.hipanda.util.media;

import android.os.Message;
import android.util.Log;

import com.iflytek.hipanda.game.view.GameScene;
import com.iflytek.hipanda.game.view.Panda;
import com.iflytek.hipanda.game.view.Panda.PandaState;
import com.iflytek.hipanda.util.common.DebugLog;
import com.iflytek.msc.d.f;

// Forwards player events to the main thread as messages 16-24, handled by PlayerHandler.
final class PlayerMessageSender
    implements PlayerListener
{

    PlayerMessageSender(lePlayer leplayer1)
    {
        player = leplayer1;
    }

    /**
     * The wait-result animation is played only when the main layer returns an id other than -1;
     * the player is then marked Buffering.
     */
    public final void onBufferPaused(Message message)
    {
        int panda_id;
        if(player.mediaType == lePlayer.MediaType.online && (panda_id = GameScene.getScene().getMainLayer().getAnimationId(Panda.PandaState.STATE_WAIT_RESULT)) != -1)
            Panda.getPanda().doSomeThing(panda_id, -1, true, true, null);
        player.setState(lePlayer.PlayState.Buffering);
        f.a("StreamingMediaPlayer", "onPlayPaused");
        player.messageHandler.obtainMessage(17).sendToTarget();
    }

    public final void onBufferPercent(int percent)
    {
        player.messageHandler.obtainMessage(20, percent, 0).sendToTarget();
    }

    public final void onComplete(Message message)
    {
        player.setState(lePlayer.PlayState.Free);
        player.messageHandler.obtainMessage(19).sendToTarget();
    }

    /**
     * An error text containing FileNotFoundException never reaches the listener: the item becomes
     * type "1" with its text as id and is replayed through playTts. Any other text is posted as
     * code 18 with the text as obj.
     */
    public final void onError(String message, Message message1)
    {
        player.setState(lePlayer.PlayState.Free);
        if(message.contains("FileNotFoundException")) {
            player.playItem.setType("1");
            player.playItem.setId(player.playItem.getText());
            player.playTts();
        } else {
            player.messageHandler.obtainMessage(18, message).sendToTarget();
        }
    }

    public final void onPause(Message message)
    {
        player.setState(lePlayer.PlayState.Pauseed);
        f.a("StreamingMediaPlayer", "onPaused");
        player.messageHandler.obtainMessage(24).sendToTarget();
    }

    /**
     * Like onBufferPaused but with the talk animation, and the player is marked Playing before
     * code 16 is posted.
     */
    public final void onPlayBegin(Message message)
    {
        int panda_id;
        if(player.mediaType == lePlayer.MediaType.online && (panda_id = GameScene.getScene().getMainLayer().getAnimationId(Panda.PandaState.STATE_TALK)) != -1)
            Panda.getPanda().doSomeThing(panda_id, -1, true, true, null);
        DebugLog.logElapsed("OlineMp3BufferTime");
        DebugLog.log("start play mp3 success", false);
        player.setState(lePlayer.PlayState.Playing);
        Log.d("wb_TT", "\u5F00\u59CB\u524D");
        player.messageHandler.obtainMessage(16).sendToTarget();
        Log.d("wb_TT", "\u5F00\u59CB\u540E");
        f.a("StreamingMediaPlayer", "onPlayBegin");
    }

    public final void onPlayPercent(int percent, Message message)
    {
        // The incoming arg2 is kept as bufferPercent and sent on as arg2 of code 21. For example,
        // percent 10 with arg2 40 posts code 21 with arg1 10 and arg2 40, while a null message
        // resets bufferPercent to 0.
        if(message != null)
            player.bufferPercent = message.arg2;
        else
            player.bufferPercent = 0;
        player.messageHandler.obtainMessage(21, percent, player.bufferPercent).sendToTarget();
    }

    public final void onResume(Message message)
    {
        player.setState(lePlayer.PlayState.Playing);
        player.messageHandler.obtainMessage(23).sendToTarget();
    }

    public final void onStop(Message message)
    {
        player.setState(lePlayer.PlayState.Free);
        player.messageHandler.obtainMessage(22).sendToTarget();
    }

    private lePlayer player;
}
