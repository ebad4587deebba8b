/*
 * Manages score and coin changes through the shared instance returned by getInstance. addScore
 * adds points, then compares the new total with the pre-add score rounded up by roundUpToLevel. If
 * the total reaches 60, 360 or 2160, it notifies level-up listeners and sends a message to
 * ScoreRuler. notifyLevelUp sets levelingUp, which MatchView reads before showing the
 * congratulation view. roundUpToLevel and starString share the tiers 10, 60, 360 and 2160.
 */
package com.iflytek.hipanda.subject.score;

import android.os.Message;

import com.iflytek.hipanda.control.imagecrop.ImageCropObserver;
import com.iflytek.hipanda.game.data.ResultItem;
import com.iflytek.hipanda.util.media.lePlayer;
import com.iflytek.television.hipanda.PandaApp;

import java.util.LinkedList;
import java.util.List;

/**
 * 积分系统相关控制.
 * <p>
 * 包括计分,扣分,同步及升等级通知.
 */
public final class ScoreSystemManage {

    /** 金币变化. */
    public enum CoinChangeState {
        add, minus, synchro
    };

    /**
     * 积分的变化状态.
     * <p>
     * noup不升等级,begin和end升等级.
     */
    public enum LevelUpState {
        noup, begin, end
    };

    /** 单例. */
    private static ScoreSystemManage instance = null;

    /**
     * 取得一个实例
     */
    public static ScoreSystemManage getInstance() {
        // Created on the first call and returned on every later call.
        if (instance == null) {
            instance = new ScoreSystemManage();
        }
        return instance;
    }

    private List<ImageCropObserver> coinChangeListeners;
    /** 当前的金币监听器. */
    private ImageCropObserver currentCoinListener = null;

    /** 升等级的监听器. */
    private List<LevelListener> levelUpListeners;
    private lePlayer player = null;
    /** 正在升等级? */
    private boolean levelingUp = false;

    public ScoreSystemManage() {
        coinChangeListeners = new LinkedList<ImageCropObserver>();
        levelUpListeners = new LinkedList<LevelListener>();
    }

    /**
     * 通知
     */
    private void notifyCoinChanged(CoinChangeState state, int coinsCount) {
        for (ImageCropObserver l : coinChangeListeners) {
            PandaApp.getGameInfo();
        }
    }

    /**
     * 得分进位至下一级别的倍数.
     * <p>
     * 如:得分在0-60之间,则进位到下一个10的倍数上.
     * <p>
     * 如:得分在60-360之间,则进位到下一个60的倍数上.
     */
    public static int roundUpToLevel(int score) {
        // The gap is always added, even on an exact multiple: 45 → 50, 50 → 60, 120 → 180, 359 →
        // 360. Scores of 12960 and above are returned unchanged.
        if (score < 60) {
            score += 10 - score % 10;
        } else if (score < 360) {
            score += 60 - score % 60;
        } else if (score < 2160) {
            score += 360 - score % 360;
        } else if (score < 12960) {
            score += 2160 - score % 2160;
        }
        return score;
    }

    /**
     * 得到星星字符串.
     */
    public static String starString(int score) {
        String starStr = "";
        int level = 1;
        int starCount = 0;
        // The tier sets both the repeated digit and the count. For example, 5 → "1" (minimum one
        // star), 130 → 130/60 = 2 → "22", and 12960 or more → "44444".
        if (score < 60) {
            starCount = (int) (score / 10.0);
            if (starCount <= 0) {
                starCount = 1;
            }
            level = 1;
        } else if (score < 360) {
            starCount = (int) (score / 60.0);
            level = 2;
        } else if (score < 2160) {
            starCount = (int) (score / 360.0);
            level = 3;
        } else if (score < 12960) {
            starCount = (int) (score / 2160.0);
            level = 4;
        } else {
            starCount = 5;
            level = 4;
        }

        for (int i = 0; i < starCount; i++) {
            starStr += level;
        }
        return starStr;
    }

    /**
     * 积分增加
     */
    public final void addScore(int score) {
        // Negative scores are ignored entirely, so no listener is notified.
        if (score >= 0) {
            int oldScore = roundUpToLevel(PandaApp.getGameInfo().getScore());
            PandaApp.getGameInfo().addScore(score);// 添加积分
            // oldScore is the next boundary above the old score. For example, old 55 rounds to 60;
            // adding 10 gives 65 ≥ 60, so begin fires with arg1 0. Old 45 rounds to 50, which is
            // not a level boundary, so the result is noup.
            boolean isLevelUp = false;// 是否升级
            // 判断是否升级
            if (oldScore <= PandaApp.getGameInfo().getScore()) {
                if (oldScore == 60) {
                    isLevelUp = true;
                    notifyLevelUp(LevelUpState.begin);
                    // 发送升级消息
                    Message msg2UIThread = new Message();
                    msg2UIThread.what = 8193;
                    msg2UIThread.arg1 = 0;
                    ScoreRuler.getInstance().handleMessage(msg2UIThread);
                } else if (oldScore == 360) {
                    isLevelUp = true;
                    notifyLevelUp(LevelUpState.begin);
                    // 发送升级消息
                    Message msg2UIThread = new Message();
                    msg2UIThread.what = 8193;
                    msg2UIThread.arg1 = 1;
                    ScoreRuler.getInstance().handleMessage(msg2UIThread);
                } else if (oldScore == 2160) {
                    isLevelUp = true;
                    notifyLevelUp(LevelUpState.begin);
                    // 发送升级消息
                    Message msg2UIThread = new Message();
                    msg2UIThread.what = 8193;
                    msg2UIThread.arg1 = 2;
                    ScoreRuler.getInstance().handleMessage(msg2UIThread);
                }
            }
            if (!isLevelUp) {
                notifyLevelUp(LevelUpState.noup);
            }
        }
    }

    /**
     * 升等级时需要通知全体.
     */
    public final void notifyLevelUp(LevelUpState state) {
        // levelingUp changes only inside the loop, so with no registered listeners it keeps its
        // previous value.
        for (LevelListener l : levelUpListeners) {
            switch (state) {
                case begin:
                    levelingUp = true;
                    l.onBegin();
                    break;
                case end:
                    levelingUp = false;
                    l.onEnd();
                    break;
                case noup:
                    levelingUp = false;
                    break;
            }
        }
    }

    /**
     * 播放提示
     *
     * @param path
     *            声音路径
     * @param tips
     *            显示内容
     */
    public final void playMedia(String path, String tips) {

        // The player is created on first use and reused afterwards; stopPlayer acts only once it
        // exists.
        if (player == null) {
            player = new lePlayer(org.cocos2d.nodes.b.a_3);
        }
        ResultItem result = new ResultItem("3", path, tips);
        player.play(result, null, null);
    }

    /**
     * 积分同步
     */
    public final void syncCoins() {
        PandaApp.getGameInfo().getCoin();
        PandaApp.getGameInfo().getScore();
        notifyCoinChanged(CoinChangeState.synchro, 0);// 同步
    }

    /**
     * 添加多个金币
     *
     * @param count
     *            数目
     */
    public final void addCoins(int count) {
        // Negative counts are ignored and no notification is sent.
        if (count >= 0) {
            PandaApp.getGameInfo().addCoin(count);
            CoinChangeState state = CoinChangeState.add;
            PandaApp.getGameInfo().getScore();
            notifyCoinChanged(state, count);
        }
    }

    /**
     * 停止播放
     */
    public final void stopPlayer() {
        if (player != null) {
            player.stop();
        }
    }

    /**
     * 花费一个金币. 如果金币为0则不扣除.
     */
    public final void spendCoin(int isQuestDone) {
        // 扣除金币
        if (PandaApp.getGameInfo().getCoin() > 0) {
            // Exactly one coin is spent, and only when the balance is above 0; at 0 nothing
            // changes and no notification is sent.
            PandaApp.getGameInfo().spendCoin(1);
            CoinChangeState status = CoinChangeState.minus;
            PandaApp.getGameInfo().getScore();
            notifyCoinChanged(status, 1);
        }
    }

    public final void release() {
    }

    public final boolean isLevelingUp() {
        return levelingUp;
    }

}
