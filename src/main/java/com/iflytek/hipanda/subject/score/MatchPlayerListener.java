/*
 * Connects player events to the match view. Only playback completion does anything: it calls the
 * view's beginQuestionTalk. The other eight callbacks have empty bodies.
 */
package com.iflytek.hipanda.subject.score;

import android.os.Message;

import com.iflytek.hipanda.util.media.PlayerListener;

/**
 * 播放器状态监听, 播放完毕开始下一个问题.
 */
final class MatchPlayerListener implements PlayerListener {
    private MatchView view;

    MatchPlayerListener(MatchView matchView) {
        this.view = matchView;
    }

    @Override
    public final void onBufferPaused(Message msg) {

    }

    @Override
    public final void onBufferPercent(int percent) {

    }

    @Override
    public final void onComplete(Message s) {
        // beginQuestionTalk has three outcomes. It asks the current question again if it is still
        // unanswered. Otherwise it advances to and plays the next question. When none remain, it
        // shows the congratulation view.
        view.beginQuestionTalk();

    }

    @Override
    public final void onError(String s, Message msg) {

    }

    @Override
    public final void onPause(Message s) {

    }

    @Override
    public final void onPlayBegin(Message msg) {

    }

    @Override
    public final void onPlayPercent(int percent, Message msg) {

    }

    @Override
    public final void onResume(Message s) {

    }

    @Override
    public final void onStop(Message msg) {

    }

}
