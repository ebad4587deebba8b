/*
 * Receives ttsEngine callbacks during playTts and keeps lePlayer's PlayState in step. It calls the
 * caller's listener directly rather than through PlayerMessageSender, so those calls run on
 * whichever thread invokes these methods.
 */
package com.iflytek.hipanda.util.media;

import com.iflytek.hipanda.component.Talker;
import com.iflytek.hipanda.component.Talker.TalkingState;
import com.iflytek.hipanda.util.common.DebugLog;
import com.iflytek.speech.SpeechError;
import com.iflytek.television.hipanda.PandaApp;

final class TtsPlaybackListener
    implements com.iflytek.speech.n
{

    TtsPlaybackListener(lePlayer leplayer)
    {
        player = leplayer;
    }

    public final void a()
    {
        DebugLog.logElapsed("TTSBufferTime");
        DebugLog.log("start play tts success", false);
        player.setState(lePlayer.PlayState.Playing);
        if(player.listener != null)
            player.listener.onPlayBegin(player.listenerMessage);
    }

    public final void a(int percent)
    {
        if(player.listener != null)
            player.listener.onPlayPercent(percent, player.listenerMessage);
    }

    public final void a(SpeechError speecherror)
    {
        player.setState(lePlayer.PlayState.Free);
        PandaApp.getGameProgress().recordUpFlow(player.ttsEngine.a(false));
        PandaApp.getGameProgress().recordDownFlow(player.ttsEngine.b(false));
        // A non-null error is reported as onError only while Talker is neither WaitingResult nor
        // Recording. A null error, or one during those Talker states, is reported as onComplete.
        if(player.listener != null)
            if(speecherror != null && Talker.getState() != Talker.TalkingState.WaitingResult && Talker.getState() != Talker.TalkingState.Recording)
                player.listener.onError(speecherror.toString(), player.listenerMessage);
            else
                player.listener.onComplete(player.listenerMessage);
    }

    /**
     * Sets Pauseed, the state lePlayer.resume acts on, while telling the listener onBufferPaused.
     */
    public final void b()
    {
        player.setState(lePlayer.PlayState.Pauseed);
        if(player.listener != null)
            player.listener.onBufferPaused(player.listenerMessage);
    }

    /**
     * Sets Playing and reports onPlayBegin as a() does, but without the elapsed-time log.
     */
    public final void c()
    {
        player.setState(lePlayer.PlayState.Playing);
        if(player.listener != null)
            player.listener.onPlayBegin(player.listenerMessage);
    }

    private lePlayer player;
}
