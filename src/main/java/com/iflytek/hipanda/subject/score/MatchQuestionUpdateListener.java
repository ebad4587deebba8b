/*
 * Continues the flow after MatchView.challengeStart asks GameLevelProc for a level page. When the
 * process now has items, asking starts. Otherwise it handles two failure cases: synced but still
 * empty, or the sync itself failed. Each pops its own message, waits 1.5 s, and removes the view
 * with errorOnInt set, so onExit notifies the main handler.
 */
package com.iflytek.hipanda.subject.score;

import com.iflytek.hipanda.game.net.SyncListener;
import com.iflytek.hipanda.game.view.GameScene;
import com.iflytek.hipanda.game.view.LayerTouch;
import com.iflytek.hipanda.game.view.Panda;

final class MatchQuestionUpdateListener implements SyncListener {
    private MatchView view;

    MatchQuestionUpdateListener(MatchView matchView) {
        this.view = matchView;
    }

    @Override
    public final void onSyncDone() {
        LayerTouch touchLayer = GameScene.getScene()
                .getTouchLayer();
        com.iflytek.msc.d.f.a("quesUpdateListener update");
        if (view.mGameProc.hasItems()) {
            com.iflytek.msc.d.f.a(MatchView.TAG, "levelInfo.isAvaible()"
                    + view.mLevelInfo.getCurIndex());
            Panda.getPanda().stopAllActions();
            // Index -1 means no question is selected yet, so nextQuestion moves to the first one.
            // Index 0 is kept as is, and any other index goes straight to beginQuestionTalk.
            if (view.mLevelInfo.getCurIndex() == -1
                    || view.mLevelInfo.getCurIndex() == 0) {
                if (view.mLevelInfo.getCurIndex() == -1) {
                    view.mLevelInfo.nextQuestion();
                }
            }
            view.beginQuestionTalk();
        }
        // 更新信息后仍然没有问题.出错吧.
        else if (view.mGameProc.isSynced()) {
            view.errorOnInt = true;
            Panda.getPanda().stopAllActions();
            // This popText id is used only for the synced-but-empty case; the final branch pops a
            // different id for a failed sync.
            touchLayer.popText(2131231007);

            try {
                // Keeps the popped text on screen before the view is removed. It blocks whichever
                // thread delivers onSyncDone.
                Thread.sleep(1500);

            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            view.regainPanda();
            view.removeBlueLayer();
            view.removeSelf();

        }
        // 服务器和网络的原因
        else {
            view.errorOnInt = true;
            Panda.getPanda().stopAllActions();
            touchLayer.popText(2131231006);

            try {
                Thread.sleep(1500);

            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            view.regainPanda();
            view.removeBlueLayer();
            view.removeSelf();
        }

    }
}
