/*
 * Receives the outcome of each spoken question and either moves the match on or tears it down.
 * While a current question exists and the view is running, the result is stored on that question
 * and the next step begins. In every other case, and on error, errorOnInt is set, the panda is
 * stopped and restored, and the view's background and layer are removed.
 */
package com.iflytek.hipanda.subject.score;

import android.util.Log;

import com.iflytek.hipanda.game.data.Question.QuestionState;
import com.iflytek.hipanda.game.view.GameScene;
import com.iflytek.hipanda.game.view.LayerTouch;
import com.iflytek.hipanda.game.view.Panda;

final class MatchQuestionListener implements QuestionListener {
    private MatchView view;

    MatchQuestionListener(MatchView matchView) {
        this.view = matchView;
    }

    @Override
    public final void doAnimation() {
    }

    @Override
    public final void onComplete(QuestionState result) {
        if (view.mLevelInfo.getCurQuestion() != null
                && view.isRunning()) {
            view.mLevelInfo.getCurQuestion().setQuestionState(result);
            view.beginQuestionTalk();
        } else {
            // Setting errorOnInt makes MatchView.onExit post the same exit message the back key
            // sends.
            view.errorOnInt = true;
            LayerTouch layerTouch = GameScene.getScene()
                    .getTouchLayer();
            Panda.getPanda().stopAllActions();
            layerTouch
                    .popText(2131231007);
            view.regainPanda();
            view.removeBlueLayer();
            view.removeSelf();
        }
    }

    @Override
    public final void onError() {
        view.errorOnInt = true;
        Log.d(MatchView.TAG, "onError");
        try {
            // Blocks the calling thread for 1.5 s before teardown. An interrupt only prints its
            // trace; teardown still runs.
            Thread.sleep(1500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Panda.getPanda().stopAllActions();
        view.regainPanda();
        view.removeBlueLayer();
        view.removeSelf();
    }
}
