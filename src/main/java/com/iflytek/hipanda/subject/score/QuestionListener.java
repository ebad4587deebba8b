package com.iflytek.hipanda.subject.score;

import com.iflytek.hipanda.game.data.Question.QuestionState;

/**
 * 问题监听器.
 */
public interface QuestionListener {
    /**
     * 开始播放动画.
     */
    void doAnimation();

    /**
     * 问题回答完成,带结果.
     */
    void onComplete(QuestionState result);

    /**
     * 出错.
     */
    void onError();
}
